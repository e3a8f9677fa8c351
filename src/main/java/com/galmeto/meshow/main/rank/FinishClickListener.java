/*
 * Click listener that closes the rank list screen by calling finish on the RoomRankList it was
 * built with.
 */
package com.galmeto.meshow.main.rank;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final RoomRankList activity;

	FinishClickListener(RoomRankList activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
