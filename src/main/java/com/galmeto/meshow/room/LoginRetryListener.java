/*
 * Retry button of the login error dialog: closes that dialog, shows the helper's loading dialog
 * again and sends a new login request.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class LoginRetryListener implements DialogInterface.OnClickListener {
	final RoomLoginHelper helper;
	LoginRetryListener(RoomLoginHelper p) {
		this.helper = p;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		helper.loadingDialog.show();
		helper.login();
	}

}
