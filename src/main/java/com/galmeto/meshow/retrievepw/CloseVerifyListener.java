/*
 * Close-icon handler for the code screen; finishing without RESULT_OK leaves the phone-entry
 * screen open underneath.
 */
package com.galmeto.meshow.retrievepw;

import android.view.View;

final class CloseVerifyListener implements View.OnClickListener {
	final VerifyCodeActivity activity;

	CloseVerifyListener(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
