/*
 * Handles the exit button of the login error dialog by finishing the helper's context when it is
 * an Activity; any other context is left as it is.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.DialogInterface;

final class LoginExitListener implements DialogInterface.OnClickListener {
	final RoomLoginHelper helper;
	LoginExitListener(RoomLoginHelper p) {
		this.helper = p;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (helper.context instanceof Activity) {
			Activity spec = (Activity) helper.context;
			spec.finish();
		}
	}

}
