/*
 * Holds an AlipayActivity, but its onClick is empty, so pressing the button runs nothing beyond
 * the dialog's own handling.
 */
package com.galmeto.meshow.fillmoney;

import android.content.DialogInterface;

/**
 * Button of the pending-failure dialog. It takes no action of its own.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
	final AlipayActivity activity;

	DialogCancelListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
