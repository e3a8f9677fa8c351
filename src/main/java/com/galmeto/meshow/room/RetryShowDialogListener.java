/*
 * Retry button: dismisses the dialog, starts the socket connection again, and shows the loading
 * dialog if the room has one.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class RetryShowDialogListener implements DialogInterface.OnClickListener {
	final ChatRoom room;
	RetryShowDialogListener(final ChatRoom room) {
		this.room = room;
	}

	@Override
	public final void onClick(final DialogInterface dlgInterface, final int which) {
		dlgInterface.dismiss();
		this.room.startSocketConnection();
		if (this.room.loadingDialog != null) {
			this.room.loadingDialog.show();
		}
	}
}
