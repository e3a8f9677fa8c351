/*
 * Buy-button handler for the dialog from room message 9. It dismisses the dialog and opens Shop
 * for result code 2, passing the room id and a tab index taken from the stored message.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.galmeto.meshow.shop.Shop;

final class ShopRedirectClickListener implements
		DialogInterface.OnClickListener {
	final RoomMessageHandler handler;
	final Message message;
	
	ShopRedirectClickListener(RoomMessageHandler roomMessageHandler, Message m) {
		handler = roomMessageHandler;
		message = m;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intentGift = new Intent(handler.room, Shop.class);
		// arg1 of the message that built the dialog selects the shop tab.
		intentGift.putExtra("tabIdx", message.arg1);
        intentGift.putExtra("roomId", handler.room.roomId);
        handler.room.startActivityForResult(intentGift, 2);
	}
}
