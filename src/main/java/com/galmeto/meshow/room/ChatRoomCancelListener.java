/*
 * Finishes the owning ChatRoom when a dialog is cancelled, so backing out of that dialog also
 * leaves the room.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class ChatRoomCancelListener
        implements DialogInterface.OnCancelListener
{
    final ChatRoom chatRoom;

    ChatRoomCancelListener(ChatRoom paramChatRoom)
    {
        this.chatRoom = paramChatRoom;
    }

    public final void onCancel(DialogInterface paramDialogInterface)
    {
        this.chatRoom.finish();
    }
}
