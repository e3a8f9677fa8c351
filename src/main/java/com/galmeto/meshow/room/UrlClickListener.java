/*
 * Handles link taps in chat text. Visitors get the chat popup instead of any navigation. For other
 * users, RoomUtil.handleRoomUrl decides: a true result finishes the room, while false keeps the
 * room open and tells the video layout to disable video when paused.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.room.chat.txt2html.HtmlCallback;
import com.galmeto.meshow.util.Logger;

final class UrlClickListener
        implements HtmlCallback
{
    final ChatRoom chatRoom;

    UrlClickListener(ChatRoom paramChatRoom)
    {
        this.chatRoom = paramChatRoom;
    }

    @Override
    public final void onUrlClick(String paramString)
    {
        Logger.verbose(this.chatRoom.logTag, "urlListener onClick=>" + paramString);
        if (this.chatRoom.isVisitor)
        {
            this.chatRoom.openChatPopup();
        }
        else if (RoomUtil.handleRoomUrl(this.chatRoom, paramString, this.chatRoom.roomId))
        {
            this.chatRoom.finish();
        }
        else
        {
            this.chatRoom.videoChatLayout.setDisableVideoWhenPaused(true);
        }
    }
}
