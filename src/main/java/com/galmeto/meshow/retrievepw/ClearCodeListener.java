/*
 * Clear-button handler that empties the code field; setText also runs VerifyCodeWatcher on the
 * empty text.
 */
package com.galmeto.meshow.retrievepw;

import android.view.View;

final class ClearCodeListener implements View.OnClickListener {
	final VerifyCodeActivity activity;

	ClearCodeListener(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.verifyCodeEditText.setText("");
	}
}
