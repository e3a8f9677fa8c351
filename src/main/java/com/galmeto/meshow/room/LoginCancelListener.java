/*
 * Finishes the screen that started the room login when the loading dialog is cancelled, but only
 * if the helper's context is an Activity; otherwise cancelling has no further effect.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnCancelListener {
	final RoomLoginHelper helper;
	LoginCancelListener(RoomLoginHelper p) {
		this.helper = p;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if (helper.context != null && helper.context instanceof Activity) {
			Activity spec = (Activity) helper.context;
			spec.finish();

		}
	}

}
