/*
 * Click handler that finishes the star rank activity it holds, whichever view was clicked.
 */
package com.galmeto.meshow.room;

import android.view.View;

final class RankCloseListener implements View.OnClickListener {
	final RoomStarRankActivity activity;

	RankCloseListener(RoomStarRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
