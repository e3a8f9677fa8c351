/*
 * Name span for a ChatImageMessage. A tap runs NameSpan's redraw, then passes the stored name and
 * userId to the holder's clickListener, which is read at tap time and skipped when null.
 */
package com.galmeto.meshow.room.chat;

import android.view.View;

final class NameClickSpan extends NameSpan {
    final ChatImageMessage holder;
    final String name;
    final int userId;

    NameClickSpan(ChatImageMessage holder, String name, int userId) {
        this.holder = holder;
        this.name = name;
        this.userId = userId;
    }

    @Override
    public final void onClick(View widget) {
        super.onClick(widget);
        if (holder.clickListener != null) {
            holder.clickListener.onNameClick(name, userId);
        }
    }
}
