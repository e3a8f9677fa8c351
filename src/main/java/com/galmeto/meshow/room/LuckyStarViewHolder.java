/*
 * Keeps the progress bar of one inflated list row so that getView can reuse it through the view
 * tag.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.widget.LuckyStarProgressBar;

final class LuckyStarViewHolder {
	LuckyStarProgressBar progressBar;
	
	final LuckyStarAdapter adapter;

	LuckyStarViewHolder(LuckyStarAdapter adapter) {
		this.adapter = adapter;
	}
	
	
}
