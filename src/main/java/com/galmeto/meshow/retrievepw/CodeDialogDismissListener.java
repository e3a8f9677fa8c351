/*
 * Button handler for the dialog VerifyCodeActivity shows on result code 1220009; it only dismisses
 * the dialog and never uses its activity field.
 */
package com.galmeto.meshow.retrievepw;

import android.content.DialogInterface;

final class CodeDialogDismissListener implements
		DialogInterface.OnClickListener {
	final VerifyCodeActivity activity;

	CodeDialogDismissListener(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
