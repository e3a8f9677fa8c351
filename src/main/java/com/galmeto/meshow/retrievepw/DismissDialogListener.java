/*
 * Positive-button handler for the dialog ForgotPassWordActivity shows on result code 1220009; it
 * only dismisses the dialog.
 */
package com.galmeto.meshow.retrievepw;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ForgotPassWordActivity activity;

	DismissDialogListener(ForgotPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
