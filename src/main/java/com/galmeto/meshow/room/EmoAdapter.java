/*
 * Grid adapter over the file names listed in the emo_static asset folder. Each cell is an
 * ImageView whose bitmap comes from a cache keyed by position. On a cache miss, an
 * EmoBitmapLoadTask decodes the asset in the background, fills the cache and sets the cell.
 * destroy recycles the cached bitmaps and nulls the cache, list and context, after which getView
 * can no longer run.
 */
package com.galmeto.meshow.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("UseSparseArrays")
final class EmoAdapter extends BaseAdapter {
	private int count;
	private String[] emoFiles;
	final RoomEmoView emoView;
	Context context;
	private final String tag = "EmoAdapter";
	/**
	 * Bitmaps by grid position; EmoBitmapLoadTask writes them from its background thread and
	 * getView reads them.
	 */
	HashMap<Integer, Bitmap> bitmapCache;

	EmoAdapter(RoomEmoView view, Context ctx) {
		this.emoView = view;
		this.context = ctx;
		this.bitmapCache = new HashMap();

		// If listing the assets fails, emoFiles stays null and count stays 0, so the grid shows no
		// cells.
		try {
			this.emoFiles = this.context.getResources().getAssets().list("kktv/emo_static");

			Logger.info(tag, "mEmoFiles.length=" + this.emoFiles.length);
			this.count = this.emoFiles.length;
			Logger.info(tag, "mCount=" + this.count);
		} catch (IOException ioE) {
			ioE.printStackTrace();
		}
	}

	/**
	 * Returns null for an out-of-range position or when the listing failed; EmoItemClickListener
	 * logs that case as an error.
	 */
	public final String getFileName(int position) {
		if ((this.emoFiles == null) || (position < 0) || (position >= this.count))
			return null;
		return this.emoFiles[position];
	}

	/**
	 * Recycles each cached bitmap that is not already recycled, then clears and nulls the cache,
	 * the file list and the context.
	 */
	final void destroy() {
		Logger.verbose(tag, "destroy");
		Iterator ite = this.bitmapCache.values().iterator();
		while (ite.hasNext()) {
			Bitmap bitmap = (Bitmap) ite.next();
			if ((bitmap != null) && (!bitmap.isRecycled())) {
				bitmap.recycle();
				bitmap = null;
			}
		}

		this.bitmapCache.clear();
		this.bitmapCache = null;
		this.emoFiles = null;
		this.context = null;
	}

	public final int getCount() {
		return this.count;
	}

	public final Object getItem(int position) {
		return getFileName(position);
	}

	public final long getItemId(int position) {
		// Every item reports id 0.
		return 0L;
	}

	public final View getView(int position, View convertView,
                              ViewGroup ViewGp) {
		ImageView iv = null;

		// A recycled cell is reused as is, while a new cell gets its minimum and maximum size set
		// to 30dp scaled by density, for example 60 px at density 2.
		if (convertView == null) {
			iv = new ImageView(this.context);
			int iw = (int) (30f * AppConstants.density);
			iv.setMaxHeight(iw);
			iv.setMinimumHeight(iw);
			iv.setMaxWidth(iw);
			iv.setMinimumWidth(iw);
		} else {
			iv = (ImageView) convertView;
		}

		String imgPath = "kktv/emo_static/" + this.emoFiles[position];

		// A cached bitmap is used only if it has not been recycled; otherwise a new load task
		// starts for this position and cell.
		if ((this.bitmapCache.get(position) != null)
				&& (!((Bitmap) this.bitmapCache.get(position)).isRecycled())) {
			iv.setImageBitmap((Bitmap) this.bitmapCache.get(position));
		} else {
			EmoBitmapLoadTask task = new EmoBitmapLoadTask(this, position, iv);

			task.execute(new String[] { imgPath });
		}
		return iv;
	}
}
