/*
 * Does for PayecoActivity what PayHandler does for AlipayActivity, except the answer arrives as
 * XML text in an Intent extra rather than as a Message.
 */
package com.galmeto.meshow.fillmoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;

/**
 * Takes the Payeco plug-in's answer ("upPay.Rsp"): a paid order goes to the host, then the balance is checked (10005030).
 */
final class PayResultReceiver extends BroadcastReceiver {
	final PayecoActivity activity;

	PayResultReceiver(PayecoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String rsp = intent.getStringExtra("upPay.Rsp");
		// Success is recognised only by the literal "<respCode>0000</respCode>" substring. A
		// missing extra or any other code goes straight on to the balance check.
		if (rsp != null && rsp.contains("<respCode>0000</respCode>")) {
			activity.goBack();
		}
		activity.dismissProgress();
		if (!activity.isFinishing()) {
			activity.showProgress(R.string.kk_loading);
		}
		// If no task is created, the loading dialog shown above stays up, since nothing here
		// dismisses it.
		ServerTask task = HttpManager.getInstance().createTask10005030(activity.roomId);
		if (task != null) {
			activity.request.enqueue(task);
		}
	}
}
