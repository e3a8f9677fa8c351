/*
 * Click listener that only forwards to RoomMessageHistory.showConfirmDialog, passing the history
 * screen it was created with.
 */
package com.galmeto.meshow.room.chat;

import android.view.View;
import android.view.View.OnClickListener;

final class HistoryClickListener implements OnClickListener {

    private final RoomMessageHistory history;

    HistoryClickListener(RoomMessageHistory roomMessageHistory) {
        this.history = roomMessageHistory;
    }

    @Override
    public final void onClick(View v) {
        RoomMessageHistory.showConfirmDialog(this.history);
    }
}
