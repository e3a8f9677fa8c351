/*
 * Hands the click to AlipayActivity.submitOrder, which does all the work; the view is ignored.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;

/**
 * Confirm button: submits the Alipay order for the entered amount.
 */
final class ConfirmClickListener implements View.OnClickListener {
	final AlipayActivity activity;

	ConfirmClickListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.submitOrder();
	}
}
