/*
 * Hands the click to FillMoney2.confirmCard, which does all the work; the view argument is not
 * used.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;

/**
 * Confirm button: checks the card number and password and goes on to the confirmation step.
 */
final class ConfirmClickListener3 implements View.OnClickListener {
	final FillMoney2 activity;

	ConfirmClickListener3(FillMoney2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.confirmCard();
	}
}
