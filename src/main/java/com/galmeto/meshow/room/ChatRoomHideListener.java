/*
 * On click, if the shared UserManager reports that a hint is showing, dismisses that hint and
 * hides the room's overlay layout; otherwise the click does nothing.
 */
package com.galmeto.meshow.room;

import android.view.View;

import com.galmeto.meshow.UserManager;

final class ChatRoomHideListener
        implements View.OnClickListener
{
    final ChatRoom chatRoom;

    ChatRoomHideListener(ChatRoom paramChatRoom)
    {
        this.chatRoom = paramChatRoom;
    }

    public final void onClick(View paramView)
    {
        if (UserManager.getInstance().isHintShowing())
        {
            UserManager.getInstance().dismissHint();

            this.chatRoom.overlayLayout.setVisibility(View.GONE);
        }
    }
}
