/*
 * Enabled check that, for a visitor, dismisses the current popup, opens the chat popup and returns
 * true; other users get false.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.room.poplayout.EnabledCheck;

final class ChatRoomBackPressListener implements EnabledCheck {

	final ChatRoom room;
	
	ChatRoomBackPressListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public final boolean isEnabled() {
		if (this.room.isVisitor) {
			this.room.popupManager.dismiss();
			this.room.openChatPopup();
			return true;
		}
		
		return false;
	}

}
