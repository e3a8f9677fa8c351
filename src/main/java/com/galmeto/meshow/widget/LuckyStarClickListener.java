/*
 * Each tap calls showInfo(true) directly and leaves the handler's queued messages as they are.
 */
package com.galmeto.meshow.widget;

import android.view.View;

/**
 * A tap on the lucky star bar brings up the remaining-amount text.
 */
final class LuckyStarClickListener implements View.OnClickListener {
	final LuckyStarProgressBar bar;

	LuckyStarClickListener(LuckyStarProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public final void onClick(View v) {
		bar.showInfo(true);
	}
}
