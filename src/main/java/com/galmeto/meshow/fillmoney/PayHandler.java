/*
 * Runs on the Looper thread that PaymentTask sends message 1 to. Each answer, paid or not, ends in
 * a loading dialog and one balance task on the activity's orderManager.
 */
package com.galmeto.meshow.fillmoney;

import android.os.Handler;
import android.os.Message;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;

/**
 * Takes the payment SDK's answer: a paid order goes to the host, then the balance is checked (10005030) either way.
 */
final class PayHandler extends Handler {
	final AlipayActivity activity;

	PayHandler(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String result = (String) msg.obj;
		// Only the literal "resultStatus={9000}" counts as paid. A null result or any other status
		// skips sendPayResult but still reaches the balance check.
		if (result != null && result.contains("resultStatus={9000}")) {
			activity.sendPayResult();
		}
		activity.dismissProgress();
		if (!activity.isFinishing()) {
			activity.progressDialog = AppUtils.showProgressDialog(activity, activity.getString(R.string.kk_loading), false);
		}
		// When createTask10005030 returns null nothing is queued, and the dialog just shown stays
		// up because nothing here dismisses it.
		ServerTask task = HttpManager.getInstance().createTask10005030(activity.roomId);
		if (task != null) {
			activity.orderManager.enqueue(task);
		}
	}
}
