/*
 * Keeps the activity only so it can finish it when the back icon is tapped; nothing else is
 * undone.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;

/**
 * Back icon: closes the screen.
 */
final class PayecoBackClickListener implements View.OnClickListener {
	final PayecoActivity activity;

	PayecoBackClickListener(PayecoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
