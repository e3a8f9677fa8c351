/*
 * Forwards the click to FillMoney3.submitCardPayment, which does the work; the view is ignored.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;

/**
 * Confirm button: submits the card payment.
 */
final class FillMoneySubmitClickListener implements View.OnClickListener {
	final FillMoney3 activity;

	FillMoneySubmitClickListener(FillMoney3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.submitCardPayment();
	}
}
