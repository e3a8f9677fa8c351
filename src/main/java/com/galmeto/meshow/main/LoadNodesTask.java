/*
 * Runnable that enqueues the 10005001 and 10005019 requests for the card's target user on
 * photoSaver, skipping either one that HttpManager returns as null.
 */
package com.galmeto.meshow.main;

import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;

final class LoadNodesTask implements Runnable {

	final NameCard card;

	LoadNodesTask(NameCard card) {
		this.card = card;
	}

	@Override
	public final void run() {
		ServerTask remoteTask = HttpManager.getInstance().createTask10005001(card.targetUserId);
		if (remoteTask != null) {
			card.photoSaver.enqueue(remoteTask);
		}

		ServerTask localTask = HttpManager.getInstance().createTask10005019(card.targetUserId);
		if (localTask != null) {
			card.photoSaver.enqueue(localTask);
		}
	}

}
