/*
 * Click listener bound to one ChatRoom; the clicked view is ignored, so every view it is attached
 * to triggers the same step.
 */
package com.galmeto.meshow.room;

import android.view.View;

/**
 * Forwards the click to ChatRoom.openUserLogin.
 */
final class ChatRoomAccessListener
        implements View.OnClickListener
{
    final ChatRoom chatRoom;

    ChatRoomAccessListener(ChatRoom paramChatRoom)
    {
        this.chatRoom = paramChatRoom;
    }

    public final void onClick(View paramView)
    {
        ChatRoom.openUserLogin(this.chatRoom);
    }
}
