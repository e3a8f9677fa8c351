/*
 * On a name tap in chat, a visitor gets the chat popup. Otherwise a member menu for that name and
 * id is shown at the top of the room popup, and the stored action listener receives the choice
 * made in it.
 */
package com.galmeto.meshow.room;

import android.widget.PopupWindow;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.chat.NameClickListener;
import com.galmeto.meshow.room.poplayout.MemMenuActionListener;
import com.galmeto.meshow.room.poplayout.MemMenuView;
import com.galmeto.meshow.util.Logger;

final class ChatRoomFriendMenuListener implements NameClickListener {
	final ChatRoom room;
	final MemMenuActionListener menuListener;

	ChatRoomFriendMenuListener(final ChatRoom room, final MemMenuActionListener listener) {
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
			// Clearing the dismiss listener stops one set earlier, such as the gift-sending one,
			// from firing when this menu closes.
			this.room.popupManager.setDismissListener((PopupWindow.OnDismissListener) null);
			this.room.popupManager.showAtTop();
		}
    }
}
