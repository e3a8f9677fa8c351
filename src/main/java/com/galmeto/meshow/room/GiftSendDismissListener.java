/*
 * When the popup closes after a gift send, clears the room's giftSending flag so GiftSendListener
 * accepts the next gift.
 */
package com.galmeto.meshow.room;

import android.widget.PopupWindow;

import com.galmeto.meshow.util.Logger;

final class GiftSendDismissListener implements PopupWindow.OnDismissListener {
	final GiftSendListener sender;

	GiftSendDismissListener(GiftSendListener listener) {
		this.sender = listener;
	}

	@Override
	public final void onDismiss() {
		this.sender.room.giftSending = false;

		Logger.debug(this.sender.room.logTag,
				"=========== isGiftSending false 2 ");
	}
}
