/*
 * Retry button of the registration error dialog: closes it and sends the registration request
 * again, which shows the loading dialog.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class RegisterListener implements DialogInterface.OnClickListener {
	final RoomLoginHelper helper;
	RegisterListener(RoomLoginHelper p) {
		this.helper = p;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		helper.register();
	}
 
}
