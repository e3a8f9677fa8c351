/*
 * Confirm-button handler for PayecoActivity's pending-failure dialog; its onClick body is empty,
 * so a click does no extra work.
 */
package com.galmeto.meshow.fillmoney;

import android.content.DialogInterface;

final class PayecoDismissDialogListener implements DialogInterface.OnClickListener {
	PayecoDismissDialogListener(PayecoActivity activity) {
		this.activity = activity;
	}

	final PayecoActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
