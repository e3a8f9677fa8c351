/*
 * Retry-button handler for PayecoActivity's first unconfirmed-result dialog; it asks HttpManager
 * for task 10005030 with the activity's room id.
 */
package com.galmeto.meshow.fillmoney;

import android.content.DialogInterface;

import com.galmeto.meshow.http.HttpManager;

final class PayecoCancelDialogListener implements DialogInterface.OnClickListener {
	PayecoCancelDialogListener(PayecoActivity activity) {
		this.activity = activity;
	}

	final PayecoActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		HttpManager.getInstance().createTask10005030(this.activity.roomId);
	}
}
