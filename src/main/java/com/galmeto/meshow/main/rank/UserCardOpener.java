/*
 * Opens NameCard for a tapped rank user, passing the id as the "userid" extra once
 * RoomRankList.clearResumed has run.
 */
package com.galmeto.meshow.main.rank;

import android.content.Intent;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.main.NameCard;

final class UserCardOpener implements
		RankUserClickListener {
	final RoomRankList rankList;

	UserCardOpener(RoomRankList rankList) {
		this.rankList = rankList;
	}

	@Override
	public final void onUserClick(int userId) {
		RoomRankList.clearResumed(rankList);
		Intent intent = new Intent(rankList, NameCard.class);
		// When AppConstants.debugEnabled is false, REORDER_TO_FRONT brings an existing NameCard in
		// the task forward instead of stacking a new one.
		if (!AppConstants.debugEnabled) {
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		intent.putExtra("userid", userId);
		rankList.startActivity(intent);
	}
}
