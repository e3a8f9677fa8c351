/*
 * Next-button handler on the phone screen; it starts the verification-code request through
 * requestVerifyCode.
 */
package com.galmeto.meshow.retrievepw;

import android.view.View;

final class SubmitPhoneListener implements View.OnClickListener {
	final ForgotPassWordActivity activity;

	SubmitPhoneListener(ForgotPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.requestVerifyCode();
	}
}
