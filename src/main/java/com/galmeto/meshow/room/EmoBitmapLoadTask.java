/*
 * Background task that decodes one emoji asset into a bitmap, stores it in the adapter's cache
 * under its grid position, and then sets it on the ImageView it was created for.
 */
package com.galmeto.meshow.room;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

final class EmoBitmapLoadTask extends AsyncTask {
	final EmoAdapter adapter;
	final int position;
	final ImageView target;

	EmoBitmapLoadTask(EmoAdapter emoAdapter, int position, ImageView imgv) {
		this.adapter = emoAdapter;
		this.position = position;
		this.target = imgv;
	}

	/**
	 * Only the first path is used. An empty path or a failed decode yields null, which
	 * onPostExecute then sets on the image view.
	 */
	private Bitmap loadBitmap(String[] paths) {
		Bitmap bitmap = null;
		String path = paths[0];
		try {
			if (!TextUtils.isEmpty(path)) {
				bitmap = BitmapFactory.decodeStream(adapter.context.getAssets().open(path));
				adapter.bitmapCache.put(Integer.valueOf(this.position), bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The raw params array is cast to String[], which works because EmoAdapter passes a String
		// array to execute.
		return loadBitmap((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		this.target.setImageBitmap(bitmap);
	}
}
