/*
 * A clickable name in a non-English ChatPrivateMessage: a click runs NameSpan's handling, then
 * passes name and userId to the owner's clickListener when one is set.
 */
package com.galmeto.meshow.room.chat;

import android.view.View;

final class ChatPrivateReceiverSpan extends NameSpan {
    final ChatPrivateMessage owner;
    final String name;

    final int userId;

    ChatPrivateReceiverSpan(ChatPrivateMessage owner, String name,
            int userId) {
        this.owner = owner;
        this.name = name;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        if (owner.clickListener != null) {
            owner.clickListener.onNameClick(name, userId);
        }
    }

}
