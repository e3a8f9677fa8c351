/*
 * Hides the given LuckyStarGiftLayout, as GONE, on any click of the view this listener is set on.
 */
package com.galmeto.meshow.room;

import android.view.View;

final class HideLayoutClickListener implements View.OnClickListener {
	final LuckyStarGiftLayout layout;

	HideLayoutClickListener(LuckyStarGiftLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		this.layout.setVisibility(View.GONE);
	}
}
