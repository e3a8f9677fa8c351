/*
 * Clear-button handler that empties the phone field, which runs PhoneNumberWatcher and so disables
 * the next button.
 */
package com.galmeto.meshow.retrievepw;

import android.view.View;

final class ClearPhoneListener implements View.OnClickListener {
	final ForgotPassWordActivity activity;

	ClearPhoneListener(ForgotPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.phoneNumberEditText.setText("");
	}
}
