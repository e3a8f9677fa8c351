/*
 * Closes the AlipayActivity it was built with on any click; the clicked view is not used.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;

/**
 * Back icon: closes the screen.
 */
final class BackClickListener implements View.OnClickListener {
	final AlipayActivity activity;

	BackClickListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
