/*
 * Closes the FillMoney2 screen it holds on any click, whichever view was clicked.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;

/**
 * Back icon: closes the screen.
 */
final class BackClickListener3 implements View.OnClickListener {
	final FillMoney2 activity;

	BackClickListener3(FillMoney2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
