/*
 * Hands a PlayTask carried in a message to background work on behalf of one GiftPlayer.
 * DOWNLOAD_TASK starts a ResDownloadTask and UNZIP_TASK starts a ResUnzipTask.
 */
package com.galmeto.meshow.room;

import android.os.Handler;
import android.os.Message;

import com.galmeto.meshow.util.Logger;

final class GiftMessageHandler extends Handler {
	static final int DOWNLOAD_TASK = 1;
	static final int UNZIP_TASK = 2;

	final GiftPlayer owner;

	GiftMessageHandler(GiftPlayer owner) {
		this.owner = owner;
	}
	@Override
	public final void handleMessage(Message msg) {
		Logger.verbose(GiftPlayer.TAG, "handleMessage:" + msg);
		// Messages without a PlayTask object, or with any other what value, are ignored.
		if (msg.obj != null && msg.obj instanceof PlayTask) {
			PlayTask playTask = (PlayTask) msg.obj;
			switch (msg.what) {
			case DOWNLOAD_TASK:
				new ResDownloadTask(this.owner).execute(new PlayTask[]{playTask});
				break;
	
			case UNZIP_TASK:
				new ResUnzipTask(this.owner).execute(new PlayTask[]{playTask});
				break;
	
			default:
				break;
			}
		}
	}
}
