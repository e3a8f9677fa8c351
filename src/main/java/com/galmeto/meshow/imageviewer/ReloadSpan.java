/*
 * Retry link that PhotoHandler code 1 puts on a failed page's message. A click hides the clicked
 * text, shows the progress bar and re-enqueues a download of the page's URL to the same hash-named
 * file that updateItem uses, with the result arriving in PhotoViewer.onMessage. A page without a
 * URL gets a code 2 message instead, and an unknown index is only logged.
 */
package com.galmeto.meshow.imageviewer;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.http.download.DownloadManager;
import com.galmeto.meshow.http.download.DownloadTask;
import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.util.Logger;

final class ReloadSpan extends ClickableSpan {
	final PhotoHandler handler;
	final int photoIndex;
	final View itemView;
	final TextView textView;

	ReloadSpan(PhotoHandler ph, int index, View view, TextView text) {
		super();
		handler = ph;
		photoIndex = index;
		itemView = view;
		textView = text;
	}

	@Override
	public final void onClick(View widget) {
		Logger.info("PhotoViewer", "txt onClick->" + photoIndex);
		widget.setVisibility(View.GONE);
		itemView.findViewById(R.id.progbar_loading).setVisibility(View.VISIBLE);
		final PhotoViewer viewer = handler.viewer;
		Logger.verbose("PhotoViewer", "reGetPhoto->" + photoIndex);
		PhotoInfo node = viewer.getPhoto(photoIndex);
		if (node != null) {
			String imgUrl = node.getPhotoUrl();
			if (TextUtils.isEmpty(imgUrl)) {
				Logger.error("PhotoViewer", "no url->" + imgUrl);
				// 2: 显示文字提示
				Message msg = viewer.messageHandler
						.obtainMessage(2);
				msg.arg1 = photoIndex;
				msg.arg2 = R.string.no_photo_url;
				viewer.messageHandler.sendMessage(msg);
				return;
			}
			// Same name as updateItem builds, so the retried file is the one later decoded.
			String imgFile = AppConstants.pictureCacheDir
					+ imgUrl.hashCode();
			DownloadTask task = new DownloadTask(node.getPhotoUrl(),
					imgFile);
			// Attached the same way as the download in updateItem.
			task.attach(textView, viewer.getApplicationContext());
			DownloadManager.getInstance().enqueue(task);
		} else {
			Logger.error("PhotoViewer", "get photoNode == null");
		}
	}
}
