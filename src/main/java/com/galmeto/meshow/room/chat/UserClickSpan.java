/*
 * Name span in a CarChatItem; a tap redraws through NameSpan, then reports the member's name and
 * id to the owner's nameClickListener, if it is set.
 */
package com.galmeto.meshow.room.chat;

import android.view.View;

final class UserClickSpan extends NameSpan {
    final CarChatItem owner;
    final RoomMember user;

    UserClickSpan(CarChatItem item, RoomMember member) {
        owner = item;
        user = member;
    }

    @Override
    public final void onClick(View widget) {
        super.onClick(widget);
        if (owner.nameClickListener != null) {
            owner.nameClickListener.onNameClick(user.userName, user.userId);
        }
    }
}
