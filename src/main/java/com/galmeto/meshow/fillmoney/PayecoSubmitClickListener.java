/*
 * Validates the amount typed into PayecoActivity and places an order: the text is parsed, stored
 * on the activity and sent as task 413 together with the room and coupon.
 */
package com.galmeto.meshow.fillmoney;

import android.text.TextUtils;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;

final class PayecoSubmitClickListener implements View.OnClickListener {
	PayecoSubmitClickListener(PayecoActivity activity) {
		this.activity = activity;
	}

	final PayecoActivity activity;

	@Override
	public final void onClick(View v) {

		String amount = this.activity.amountInput.getText().toString();

		if (TextUtils.isEmpty(amount)) {
			AppUtils.showToastById(this.activity, R.string.amount_hint);
		} else {

			int mony = AppUtils.parseAmount(amount);
			// An empty field and a parsed value of 0 or less both show the same hint toast.
			if (mony <= 0) {
				AppUtils.showToastById(this.activity, R.string.amount_hint);
			} else {

				this.activity.amount = mony;
				// Any earlier progress dialog is dismissed before showProgress replaces the field.
				this.activity.dismissProgress();
				if (!this.activity.isFinishing()) {
					this.activity.showProgress(R.string.submit_order);
				}

				// The amount goes to the server multiplied by 100, so 50 becomes 5000.
				ServerTask task = HttpManager.getInstance().createTask413(this.activity.amount * 100, this.activity.roomId, this.activity.couponId);

				if (task != null) {
					this.activity.request.enqueue(task);
				}
			}
		}
	}
}
