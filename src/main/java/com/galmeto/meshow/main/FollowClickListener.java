/*
 * Follow button handler for NameCard. A logged-in user who is not a visitor and has a token gets a
 * follow or unfollow request, enqueued on the card's photoSaver. The request dialog shows a
 * matching message. Visitors and users without a token see the card's action layout instead.
 */
package com.galmeto.meshow.main;

import android.text.TextUtils;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;

final class FollowClickListener implements View.OnClickListener {

	final NameCard card;

	FollowClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(View v) {
		if (!UserManager.getAppContext().isVisitor() && !TextUtils.isEmpty(UserManager.getAppContext().getToken())) {
			// Already following means this click sends task 10003002; otherwise task 10003001 is
			// sent. In either case a null task is simply not enqueued.
			if (UserManager.getAppContext().isFollowing(card.targetUserId)) {
				ServerTask localTask = HttpManager.getInstance().createTask10003002(card.targetUserId);
				if (localTask != null) {
					card.photoSaver.enqueue(localTask);
				}
				card.requestDialog.setMessage(card.getString(R.string.kk_requesting_unfollow));
			} else {
				card.requestDialog.setMessage(card.getString(R.string.kk_requesting_follow));
				ServerTask remoteTask = HttpManager.getInstance().createTask10003001(card.targetUserId);
				if (remoteTask != null) {
					card.photoSaver.enqueue(remoteTask);
				}
			}
			card.requestDialog.show();
		} else {
			NameCard.showActionLayout(card);
		}
	}

}
