/*
 * Opens the room's message history when a chat tab is long-pressed, passing the room, its message
 * manager, the tab and the signed-in nickname.
 */
package com.galmeto.meshow.room;

import android.view.View;

import com.galmeto.meshow.AppContext;
import com.galmeto.meshow.room.chat.RoomMessageHistory;

/**
 * Long press on a chat tab: opens the message history on that tab (0 public, 1 private), loaded
 * over the room's socket.
 */
final class HistoryLongClickListener implements View.OnLongClickListener {
    final ChatRoom room;
    final int tab;

    HistoryLongClickListener(ChatRoom room, int tab) {
        this.room = room;
        this.tab = tab;
    }

    @Override
    public final boolean onLongClick(View view) {
        RoomMessageHistory.open(room, room.messageManager, tab, AppContext.getInstance().getNickName());
        // Returning true consumes the long press, so the tab's ordinary click does not follow.
        return true;
    }
}
