/*
 * Hands the click to FillMoney.confirmPayment, which does all the work; the view argument is not
 * used.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;

/**
 * Confirm button: goes on to the card step with the entered amount.
 */
final class ConfirmClickListener2 implements View.OnClickListener {
	final FillMoney activity;

	ConfirmClickListener2(FillMoney activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.confirmPayment();
	}
}
