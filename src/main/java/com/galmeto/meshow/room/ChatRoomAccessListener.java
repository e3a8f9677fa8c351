package com.galmeto.meshow.room;

import android.view.View;

/**
 * Forwards the click to ChatRoom.access$3300.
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
        ChatRoom.access$3300(this.chatRoom);
    }
}
