/*
 * Dismisses the room popup, then opens the payment methods screen for a signed-in user or the chat
 * popup for a visitor.
 */
package com.galmeto.meshow.room;

import android.view.View;

final class ChatRoomBottomClickListener implements View.OnClickListener {
	final ChatRoom room;

	ChatRoomBottomClickListener(final ChatRoom room) {
		this.room = room;
	}

	@Override
	public final void onClick(final View v) {
		this.room.popupManager.dismiss();
		if (!this.room.isVisitor) {
			ChatRoom.openPaymentMethods(this.room);
		} else {
			this.room.openChatPopup();
		}
	}
}
