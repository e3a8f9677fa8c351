/*
 * Runnable that builds three requests for the card's target user, types 10005001, 10005019 and
 * 10005052. Each one HttpManager returns non-null is enqueued on photoSaver, and a null task is
 * skipped.
 */
package com.galmeto.meshow.main;

import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;

final class LoadAllNodesTask implements Runnable {

	final NameCard card;

	LoadAllNodesTask(NameCard card) {
		this.card = card;
	}

	@Override
	public final void run() {
		ServerTask task = HttpManager.getInstance().createTask10005001(card.targetUserId);
		if (task != null)
			card.photoSaver.enqueue(task);

		task = HttpManager.getInstance().createTask10005019(card.targetUserId);
		if (task != null)
			card.photoSaver.enqueue(task);

		task = HttpManager.getInstance().createTask10005052(card.targetUserId);
		if (task != null)
			card.photoSaver.enqueue(task);
	}

}
