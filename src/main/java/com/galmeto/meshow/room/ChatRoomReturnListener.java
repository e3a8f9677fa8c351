/*
 * Dialog button handler that dismisses the dialog first and then opens the payment methods screen
 * for the room.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class ChatRoomReturnListener implements DialogInterface.OnClickListener {
	final ChatRoom room;
	ChatRoomReturnListener(final ChatRoom room) {
		this.room = room;
	}

	@Override
	public final void onClick(final DialogInterface dlgInterface, final int which) {
		dlgInterface.dismiss();
		ChatRoom.openPaymentMethods(room);
	}
}
