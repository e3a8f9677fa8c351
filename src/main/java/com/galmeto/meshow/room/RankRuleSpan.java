/*
 * Clickable span on the rule text of the empty rank view; a tap logs and asks the activity to load
 * the gift list again.
 */
package com.galmeto.meshow.room;

import android.text.style.ClickableSpan;
import android.view.View;

import com.galmeto.meshow.util.Logger;

final class RankRuleSpan extends ClickableSpan {
	final RoomStarRankHandler handler;

	RankRuleSpan(RoomStarRankHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View widget) {
		Logger.info(RoomStarRankActivity.TAG, "txt onClick");
		handler.activity.loadGiftList();
	}
}
