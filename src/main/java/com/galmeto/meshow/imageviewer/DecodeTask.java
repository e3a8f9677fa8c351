/*
 * Decodes each queued DecodeBmpTask's file and reports to the viewer's messageHandler. An empty
 * path or an OutOfMemoryError posts code 2 with a failure string. A page that is still current
 * goes into bitmapCache and posts code 3 so PhotoHandler paints it. A result for a page already
 * left is recycled instead.
 */
package com.galmeto.meshow.imageviewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AsyncTaskQueue;
import com.galmeto.meshow.util.DecodeBmpTask;
import com.galmeto.meshow.util.Logger;

/*
 * 下载完成，加载完放在内存中bitmapCache并通知启动动画，调用loader完成事项。
 */
final class DecodeTask extends
		AsyncTaskQueue<DecodeBmpTask> {
	final PhotoViewer viewer;
	
	DecodeTask(PhotoViewer pv) {
		super();
		viewer = pv;
	}

	@Override
	public final void onTaskDone() {

	}

	@Override
	public final void processTask(DecodeBmpTask entity) {
		DecodeBmpTask dbTask = (DecodeBmpTask) entity;
		int position = dbTask.getPosition();
		String path = dbTask.getPath();

		if (TextUtils.isEmpty(path)) {
			// 2: 显示文字提示
			Message msg = viewer.messageHandler
					.obtainMessage(2);
			msg.arg1 = position;
			msg.arg2 = R.string.view_load_fail;
			viewer.messageHandler.sendMessage(msg);
			return;
		}

		Bitmap bitmap;
		try {
			// decodeFile returns null for an unreadable file; that null is still cached below, and
			// PhotoHandler's code 3 then finds no usable bitmap and shows the no_photo_url text.
			bitmap = BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Message msg = viewer.messageHandler
					.obtainMessage(2);
			msg.arg1 = position;
			msg.arg2 = R.string.archive_loading_fail;
			viewer.messageHandler.sendMessage(msg);
			return;
		}
		// Checked once decoding ends: swiping from page 4 to 5 while page 4 decodes recycles page
		// 4's bitmap rather than caching it.
		if (viewer.currentIndex != position) {
			Logger.error("PhotoViewer", "the task " + position + " is out of and new is -"
					+ viewer.currentIndex);
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
			return;
		}
		viewer.bitmapCache.put(position, bitmap);
		// 3: 设置图片
		Message set = viewer.messageHandler
				.obtainMessage(3);
		set.arg1 = position;
		set.obj = dbTask.getImageView();
		viewer.messageHandler.sendMessage(set);
	}

}
