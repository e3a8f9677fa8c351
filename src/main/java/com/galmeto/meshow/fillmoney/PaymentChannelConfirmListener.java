/*
 * Only dismisses PaymentMethods.dialog, which must already exist when OK is tapped. The coupon
 * values picked in it stay on the activity.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;

/**
 * OK in the coupon dialog: closes it.
 */
final class PaymentChannelConfirmListener implements View.OnClickListener {
	final PaymentMethods activity;

	PaymentChannelConfirmListener(PaymentMethods activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
	}
}
