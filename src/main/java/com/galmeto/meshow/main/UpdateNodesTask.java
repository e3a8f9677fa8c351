/*
 * Runnable that NodeHandler starts after adding a photo. It reaches the card through the handler
 * and enqueues the 10005001 and 10005019 requests for the target user, skipping either one that
 * comes back null.
 */
package com.galmeto.meshow.main;

import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;

final class UpdateNodesTask implements Runnable {

	final NodeHandler nodeHandler;

	UpdateNodesTask(NodeHandler nodeHandler) {
		this.nodeHandler = nodeHandler;
	}

	@Override
	public final void run() {
		ServerTask remoteTask = HttpManager.getInstance().createTask10005001(
				nodeHandler.card.targetUserId);
		if (remoteTask != null) {
			nodeHandler.card.photoSaver.enqueue(remoteTask);
		}

		ServerTask localTask = HttpManager.getInstance().createTask10005019(
				nodeHandler.card.targetUserId);
		if (localTask != null) {
			nodeHandler.card.photoSaver.enqueue(localTask);
		}
	}

}
