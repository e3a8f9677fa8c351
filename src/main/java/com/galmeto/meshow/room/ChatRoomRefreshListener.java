/*
 * On refresh, dismisses the room popup if there is one and opens the name card for the user id
 * taken from roomOwnerInfo.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.room.poplayout.RefreshCallback;

final class ChatRoomRefreshListener implements RefreshCallback {
	final ChatRoom room;
	
	ChatRoomRefreshListener(final ChatRoom room) {
		this.room = room;
	}

	@Override
	public final void onRefresh() {
		if (this.room.popupManager != null) {
			this.room.popupManager.dismiss();
		}
		this.room.openNameCard(this.room.roomOwnerInfo.getUserId());
	}
}
