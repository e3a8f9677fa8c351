/*
 * Finishes PaymentMethods when its back icon is tapped; the activity is kept only for that call.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;

/**
 * Back icon: closes the screen.
 */
final class PaymentBackClickListener implements View.OnClickListener {
	final PaymentMethods activity;

	PaymentBackClickListener(PaymentMethods activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
