/*
 * Closes the FillMoney3 screen on any click; the clicked view is not used.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;

/**
 * Back icon: closes the screen.
 */
final class FillMoneyBackClickListener implements View.OnClickListener {
	final FillMoney3 activity;

	FillMoneyBackClickListener(FillMoney3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
