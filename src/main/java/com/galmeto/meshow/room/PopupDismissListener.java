/*
 * Cleans up after a room popup closes. The popup view's session is released even if the room is
 * finishing. The other steps run only while the room is not finishing, each skipped when its
 * object is null: removing the popup manager's touch interceptor, hiding the room info view, and
 * sending message 112 to the room's handler.
 */
package com.galmeto.meshow.room;

import android.widget.PopupWindow;

import com.galmeto.meshow.room.poplayout.PopupTouchInterceptor;
import com.galmeto.meshow.room.poplayout.RoomPopupView;

final class PopupDismissListener
        implements PopupWindow.OnDismissListener
{
    final ChatRoom chatRoom;
    final RoomPopupView popLayout;

    PopupDismissListener(ChatRoom paramChatRoom, RoomPopupView paramChatRoom2) {
        this.chatRoom = paramChatRoom;
        this.popLayout = paramChatRoom2;
    }

    public final void onDismiss()
    {
        if (this.popLayout != null) {
            this.popLayout.releaseSession();
        }
        if (!this.chatRoom.isFinishing()) {
            if (this.chatRoom.popupManager != null) {
                this.chatRoom.popupManager.setTouchInterceptor((PopupTouchInterceptor) null);
            }

            if (this.chatRoom.roomInfoView != null) {
                this.chatRoom.roomInfoView.hide();
            }

            if (this.chatRoom.messageHandler != null)
                this.chatRoom.messageHandler.sendEmptyMessage(112);
        }
    }
}
