/*
 * Runnable that invalidates its ChatItemView, letting callers schedule a redraw of that row.
 */
package com.galmeto.meshow.room.chat;

final class ChatItemRefresher implements Runnable {

    final ChatItemView view;

    ChatItemRefresher(ChatItemView itemView) {
        view = itemView;
    }

    @Override
    public final void run() {
        view.invalidate();
    }
}
