/*
 * Handles the confirm button of the clear-history dialog. It sends a request through
 * RoomMessageHistory's shared loader, resets the shared history list and page count, switches the
 * screen to its empty state, closes the dialog and dispatches a server message to other listeners.
 */
package com.galmeto.meshow.room.chat;

import android.app.Dialog;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.ServerMessage;

final class ClearHistoryListener implements

android.view.View.OnClickListener {

    private final RoomMessageHistory history;

    private final Dialog dialog;

    ClearHistoryListener(RoomMessageHistory roomMessageHistory, Dialog dialog2) {
        this.history = roomMessageHistory;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        RoomMessageHistory.messageLoader.send(JsonRequests.buildVersionRequest());
        RoomMessageHistory.listView.setVisibility(View.GONE);
        RoomMessageHistory.progressBar.setVisibility(View.GONE);
        RoomMessageHistory.emptyView.setVisibility(View.VISIBLE);
        RoomMessageHistory.emptyView.setText(R.string.history_empty);
        if (RoomMessageHistory.closeButton != null) {
        	RoomMessageHistory.closeButton.setVisibility(View.GONE);
        }
        // Clearing the list and zeroing pendingCount together gives HistoryAdapter a row count of
        // zero. Because size and count then match, its load-more check is false.
        RoomMessageHistory.historyList.clear();
        RoomMessageHistory.pendingCount = 0;
        this.dialog.dismiss();
        // 清除全部消息
        ServerMessage sm = new ServerMessage(
        		2010, 0, 0, null, null, null);
        MessageDispatcher.getInstance().dispatch(sm);
    }
}
