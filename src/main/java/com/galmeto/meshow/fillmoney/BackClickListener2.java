/*
 * Closes the FillMoney screen it holds on any click, whichever view was clicked.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;

/**
 * Back icon: closes the screen.
 */
final class BackClickListener2 implements View.OnClickListener {
	final FillMoney activity;

	BackClickListener2(FillMoney activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
