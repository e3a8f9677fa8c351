/*
 * Close-icon handler for the phone-entry screen; it finishes ForgotPassWordActivity without
 * setting a result.
 */
package com.galmeto.meshow.retrievepw;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
	final ForgotPassWordActivity activity;

	CloseActivityListener(ForgotPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
