/*
 * Clears the room's gift-sending flag whenever the popup window this listener is attached to is
 * dismissed, reaching the room through the owning message handler.
 */
package com.galmeto.meshow.room;

import android.widget.PopupWindow;

import com.galmeto.meshow.util.Logger;

final class GiftDismissListener implements PopupWindow.OnDismissListener{

	final RoomMessageHandler owner;
	
	
	GiftDismissListener(RoomMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		owner.room.giftSending = false;
		Logger.debug(owner.room.logTag,"=========== isGiftSending false 4 ");
	}
	

}
