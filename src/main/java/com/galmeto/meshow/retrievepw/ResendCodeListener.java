/*
 * Resend-button handler; VerifyCodeActivity.requestVerifyCode queues the request without showing a
 * waiting dialog.
 */
package com.galmeto.meshow.retrievepw;

import android.view.View;

final class ResendCodeListener implements View.OnClickListener {
	final VerifyCodeActivity activity;

	ResendCodeListener(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.requestVerifyCode();
	}
}
