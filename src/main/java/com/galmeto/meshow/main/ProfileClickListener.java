/*
 * Click handler that first refreshes the card's price text. Visitors and users without a token
 * then see the action layout; everyone else gets request 10003016 for the target user, with a
 * second argument of 0, enqueued on photoSaver.
 */
package com.galmeto.meshow.main;

import android.text.TextUtils;
import android.view.View;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;

final class ProfileClickListener implements View.OnClickListener {

	final NameCard card;

	ProfileClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(View v) {
		card.refreshPriceText();
		if (UserManager.getAppContext().isVisitor() || TextUtils.isEmpty(UserManager.getAppContext().getToken())) {
			NameCard.showActionLayout(card);
		} else {
			ServerTask remoteTask = HttpManager.getInstance().createTask10003016(
					card.targetUserId, 0);
			if (remoteTask != null) {
				card.photoSaver.enqueue(remoteTask);
			}
		}
	}

}
