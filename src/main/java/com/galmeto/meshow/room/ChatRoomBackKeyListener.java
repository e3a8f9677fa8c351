/*
 * Back-key check: for a visitor it swaps the open popup for the chat popup and reports true,
 * otherwise false.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.room.poplayout.ConditionCheck;

final class ChatRoomBackKeyListener implements ConditionCheck {

	final ChatRoom room;
	
	ChatRoomBackKeyListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public final boolean isReady() {
		if (room.isVisitor) {
			room.popupManager.dismiss();
			room.openChatPopup();
			return true;
		}
		return false;
	}

}
