/*
 * Receives the reward ranking: what 0 hides the loading view and passes msg.obj, a list of
 * GoodsItem, to the rank adapter; other codes are ignored.
 */
package com.galmeto.meshow.dynamic;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class RewardHandler extends Handler {

	final RewardTop20Activity rewardActivity;

	RewardHandler(RewardTop20Activity activity) {
		this.rewardActivity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 0:
			rewardActivity.loadingView.hide();
			ArrayList list = (ArrayList) msg.obj;
			rewardActivity.rankAdapter.setRankList(list);
			break;
		default:
			break;

		}
	}
}
