package com.galmeto.meshow.room;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

/**
 * Makes sure the single resource file for types 3-5 is in the cache. It is downloaded only if the
 * file is missing.
 */
final class ResDownloadTask extends AsyncTask {

	final GiftPlayer owner;

	ResDownloadTask(GiftPlayer owner) {
		this.owner = owner;
	}

	/**
	 * Returns the task when its file is cached or was just downloaded, or with its errorCode set
	 * when the download failed. Returns null for a null task or an empty URL.
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		PlayTask err = null;
		PlayTask task = ((PlayTask[]) params)[0];
		if (task != null) {
			String zipUrl = task.zipUrl;
			if (!TextUtils.isEmpty(zipUrl)) {

				final File resource = new File(AppConstants.giftCacheDir + zipUrl.hashCode());
				
				if(!resource.exists()){
					int ret = AppUtils.downloadFile(zipUrl, resource.getAbsolutePath());
					if (ret != 0) {
						Logger.error(GiftPlayer.TAG, "download res failed:" + ret + "  " + zipUrl);
						task.errorCode = R.string.gift_res_download_failed;
						return task;
					}
				}

				return task;
			}
		}

		return err;
	}

	/**
	 * Runs on the UI thread. It either starts the task at once or queues it behind the gift that
	 * is playing.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		
		PlayTask task = (PlayTask) result;
		if (task != null) {
		
			if (task.errorCode > 0) {
				
				AppUtils.showToastById(owner.context, task.errorCode);
				
			} else {
				
				synchronized (owner.lock) {
					// a gift is still playing: wait in the queue until it ends
					if (owner.glView != null) {
						Logger.info(GiftPlayer.TAG, "add queue to wait for last task complete " + task.toString());
						this.owner.pendingQueue.add(task);
						
					} else {
						Logger.verbose(GiftPlayer.TAG, "cocos2dxGLSurfaceView null and play");
						
						owner.startPlay(task);
					}
				}
			}
		}
	}
	
	
}
