/*
 * Handler that receives a new PhotoInfo for a NameCard. While the card is paused, it only enqueues
 * a 10005001 request for the target user. Otherwise it dismisses any showing upload dialog, shows
 * the photo section and adds the photo to the scroller, the app context's photo list and the card
 * data. It then schedules what 1 on delayHandler after 400 ms and starts an UpdateNodesTask on a
 * new thread.
 */
package com.galmeto.meshow.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.Logger;

final class NodeHandler extends Handler {

	final NameCard card;

	NodeHandler(NameCard card) {
		this.card = card;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		if (card.activityPaused) {
			ServerTask remoteTask = HttpManager.getInstance().createTask10005001(card.targetUserId);
			if (remoteTask != null) {
				card.photoSaver.enqueue(remoteTask);
			}
		} else {
			if (card.uploadDialog != null && card.uploadDialog.isShowing()) {
				card.uploadDialog.dismiss();
			}

			card.photoSection.setVisibility(View.VISIBLE);

			// message.obj must be a PhotoInfo, since it is cast without a check.
			PhotoInfo photo = (PhotoInfo) message.obj;
			Logger.info(card.logTag, "getnode " + photo);
			card.photoScroller.addPhoto(photo);
			UserManager.getAppContext().getPhotos().add(photo);
			card.cardData.getPhotos().add(photo);
			card.delayHandler.sendEmptyMessageDelayed(1, 400);

			new Thread(new UpdateNodesTask(this)).start();
		}
	}

}
