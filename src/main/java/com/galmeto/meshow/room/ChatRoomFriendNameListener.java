/*
 * Shows a member menu when a friend's name is tapped in chat, or the chat popup for a visitor. The
 * chosen action goes to the listener passed in at construction.
 */
package com.galmeto.meshow.room;

import android.widget.PopupWindow;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.chat.NameClickListener;
import com.galmeto.meshow.room.poplayout.MemMenuActionListener;
import com.galmeto.meshow.room.poplayout.MemMenuView;
import com.galmeto.meshow.util.Logger;

final class ChatRoomFriendNameListener implements NameClickListener {
	final ChatRoom room;
	final MemMenuActionListener menuListener;

	ChatRoomFriendNameListener(final ChatRoom room, final MemMenuActionListener listener) {
		this.room = room;
		this.menuListener = listener;
	}

	@Override
    public final void onNameClick(final String name, final int id) {
		Logger.verbose(this.room.logTag, "friend clicked->" + id + ","
				+ name);
		if (this.room.isVisitor) {
			this.room.openChatPopup();
		} else if (UserManager.getInstance().getUserId() != id && id >= 0) {
			final MemMenuView menu = new MemMenuView(this.room, name, id);
			menu.setListener(this.menuListener);
			this.room.popupManager.showContent(menu);
			// The popup's previous dismiss listener is removed, so closing this menu runs no
			// earlier callback.
			this.room.popupManager.setDismissListener((PopupWindow.OnDismissListener) null);
			this.room.popupManager.showAtTop();
		}
    }

}
