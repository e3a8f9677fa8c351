/*
 * Closes the activity it was given whenever the view it is attached to is clicked, and holds no
 * other state.
 */
package com.galmeto.meshow.main;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the given screen.
 */
final class FinishClickListener2 implements View.OnClickListener {

	final Activity activity;

	FinishClickListener2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
