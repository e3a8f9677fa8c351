/*
 * Dialog button handler that finishes the activity it was given, for any button; with a null
 * activity the click does nothing.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityFinishListener implements DialogInterface.OnClickListener {
	final Activity activity;

	ActivityFinishListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity != null) {
			activity.finish();
		}
	}
}
