/*
 * A clickable target name in an English ChatTopMessage: a click runs NameSpan's handling, then
 * reports name and userId to the owner's listener if set.
 */
package com.galmeto.meshow.room.chat;

import android.view.View;

final class ChatTopTargetSpanEn extends NameSpan {
    final ChatTopMessage owner;
    final String name;

    final int userId;

    ChatTopTargetSpanEn(ChatTopMessage owner, String name, int userId) {
        this.owner = owner;
        this.name = name;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        if (owner.clickListener != null)
            owner.clickListener.onNameClick(name, userId);
    }

}
