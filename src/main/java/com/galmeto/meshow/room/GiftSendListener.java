/*
 * Sends a chosen gift to a member through the room's message manager. The room's giftSending flag
 * makes the listener drop further picks until the flag is cleared. Visitors get the popup
 * dismissed and the chat popup opened instead.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.gift.Gift;
import com.galmeto.meshow.room.gift.TimedItem;
import com.galmeto.meshow.room.poplayout.OnGiftSelectedListener;
import com.galmeto.meshow.util.Logger;

final class GiftSendListener implements OnGiftSelectedListener {
	final ChatRoom room;

	GiftSendListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public final void onGiftSelected(final Gift gift, RoomMember mem,
			int tagHasSelected) {
		if (this.room.isVisitor) {
			this.room.popupManager.dismiss();
			this.room.openChatPopup();
		} else {
			Logger.debug(this.room.logTag, "=========== isGiftSending 1 ");
			// While a send is pending, further selections return early and send nothing.
			if (this.room.giftSending) {
				Logger.debug(this.room.logTag,
						"=========== isGiftSending true 1 ");
				return;
			} else
				Logger.debug(this.room.logTag, "=========== isGiftSending 2 ");

			this.room.giftToUser.userId = mem.userId;
			this.room.giftToUser.userName = mem.userName;

			int giftId = gift.getId();

			this.room.setTab(0);

			// The last argument tells the request whether the gift is a TimedItem.
			String msg = JsonRequests.buildSendGiftRequest(giftId,
					mem.userId, tagHasSelected,
					(gift instanceof TimedItem));
			this.room.messageManager.send(msg);
			this.room.giftSending = true;
			Logger.debug(this.room.logTag,
					"=========== isGiftSending true 2 ");
			// For other gifts, GiftSendDismissListener is set before dismiss, so closing the popup
			// clears giftSending. For a TimedItem, the popup stays open and no dismiss listener is
			// set here.
			if (!(gift instanceof TimedItem)) {
				this.room.popupManager
						.setDismissListener(new GiftSendDismissListener(this));
				this.room.popupManager.dismiss();
			}
		}
	}
}
