/*
 * Cancel handler for a progress dialog tied to one image upload. It logs the cancel and asks the
 * shared UploadManager to cancel that task. The canceled toast is shown only when that cancel call
 * returns true.
 */
package com.galmeto.meshow.main;

import android.content.DialogInterface;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.upload.ImageUploadTask;
import com.galmeto.meshow.http.upload.UploadManager;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

final class CancelProgressListener implements DialogInterface.OnCancelListener {

	final NameCard card;
	final ImageUploadTask task;

	CancelProgressListener(NameCard card, ImageUploadTask task) {
		this.card = card;
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		Logger.info(card.logTag, " ==>ProgressDialog onCancel");
		if (UploadManager.getInstance().cancel(task)) {
			AppUtils.showToastById(card, R.string.kk_canceled);
		}
	}

}
