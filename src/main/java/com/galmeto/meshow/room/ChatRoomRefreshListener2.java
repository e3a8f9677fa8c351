/*
 * On click, removes any pending message 256 from the room's message handler and then dismisses the
 * room's popup manager, skipping each step whose object is null.
 */
package com.galmeto.meshow.room;

import android.view.View;

import com.galmeto.meshow.util.AppUtils;

 final class ChatRoomRefreshListener2
         implements View.OnClickListener
 {
     final ChatRoom chatRoom;

     ChatRoomRefreshListener2(ChatRoom paramChatRoom)
     {
         this.chatRoom = paramChatRoom;
     }

     public final void onClick(View paramView)
     {
         if (this.chatRoom.messageHandler != null) {
             this.chatRoom.messageHandler.removeMessages(256);
         }

         AppUtils.noOp();
         if (this.chatRoom.popupManager != null)
             this.chatRoom.popupManager.dismiss();
     }
}
