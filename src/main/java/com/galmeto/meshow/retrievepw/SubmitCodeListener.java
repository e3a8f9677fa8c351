/*
 * Next-button handler on the code screen; submitCode hides the keyboard, shows a waiting dialog
 * and sends the code.
 */
package com.galmeto.meshow.retrievepw;

import android.view.View;

final class SubmitCodeListener implements View.OnClickListener {
	final VerifyCodeActivity activity;

	SubmitCodeListener(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.submitCode();
	}
}
