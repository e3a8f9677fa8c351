package com.galmeto.meshow.room;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

/**
 * Makes sure a zip pack for types 1 and 2 is downloaded and unpacked into its own cache folder.
 */
final class ResUnzipTask extends AsyncTask {
	
	final GiftPlayer owner;

	ResUnzipTask(GiftPlayer owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		PlayTask err = null;
		PlayTask task = ((PlayTask[]) params)[0];
		if (task != null) {
			String zipUrl = task.zipUrl;
			if (!TextUtils.isEmpty(zipUrl)) {

				// The folder and the zip inside it are both named by the URL hash. The pack is
				// therefore unpacked next to its own zip.
				final File resourceFolder = new File(AppConstants.giftCacheDir + zipUrl.hashCode());
				resourceFolder.mkdirs();
				final File resourceFile = new File(resourceFolder, "" + zipUrl.hashCode());
				
				// If the zip is already there, both the download and the unpack are skipped. A
				// zip whose unpack failed is deleted, so a later request fetches and unpacks it again.
				if(!resourceFile.exists()){
					int ret = AppUtils.downloadFile(zipUrl, resourceFile.getAbsolutePath());
					if (ret != 0) {
						Logger.error(GiftPlayer.TAG, "download res failed:" + ret + "  " + zipUrl);
						task.errorCode = R.string.gift_res_download_failed;
						return task;
					}

					// The result is mapped to 0 on success and -1 on failure, to fit the same
					// check as the download.
					ret = (owner.unpackZip(resourceFolder.getAbsolutePath(),
							"" + zipUrl.hashCode()) ? 0 : -1);
					if (ret != 0) {
						Logger.error(GiftPlayer.TAG, "unZip failed");
						resourceFile.delete();
						task.errorCode =  R.string.gift_res_unzip_failed;
						return task;
					}
				}

				return task;
			}
		}

		return err;
	}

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
						
						owner.startPlay(task);
					}
				}
			}
		}
	}
	
}
