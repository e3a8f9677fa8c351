/*
 * Dialog button listener that dismisses the dialog and then hands the text captured at
 * construction to the room's message manager for sending, whichever button was pressed.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class ChatRoomDismissSendListener
        implements DialogInterface.OnClickListener
{
    final String text;
    final ChatRoom chatRoom;

    ChatRoomDismissSendListener(ChatRoom paramChatRoom, String paramString)
    {
        this.chatRoom = paramChatRoom;
        this.text = paramString;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
        this.chatRoom.messageManager.send(this.text);
    }
}
