/*
 * Builds the card request for the card's target user and queues it on the card's photoSaver; when
 * HttpManager returns no task, nothing is queued and nothing else happens.
 */
package com.galmeto.meshow.main;

import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;

/**
 * Requests the card (10005001) again; the result reaches NameCard.onMessage.
 */
final class LoadCardInfoRunnable implements Runnable {

	final NameCard card;

	LoadCardInfoRunnable(NameCard card) {
		this.card = card;
	}

	@Override
	public final void run() {
		ServerTask task = HttpManager.getInstance().createTask10005001(card.targetUserId);
		if (task != null) {
			card.photoSaver.enqueue(task);
		}
	}

}
