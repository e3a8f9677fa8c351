/*
 * Draws an animated emoticon inline in chat text. Frames come from EmoticonCache or, on a miss,
 * from an asset GIF handed to EmoticonDecoder, which reports back through onParseComplete. Each
 * draw asks getDrawable for the current frame; once the previous frame's delay has passed, it
 * moves to the next frame and asks the attached ChatItemView to redraw after the new delay, which
 * keeps the animation going. Frames, index and timing are shared between the decoder callback and
 * drawing, so both hold lock. Until frames arrive, getDrawable returns a plain white square.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.room.chat.emoticon.EmoticonDecoder;
import com.galmeto.meshow.room.chat.emoticon.EmoticonFrame;
import com.galmeto.meshow.room.chat.emoticon.ParseCallback;
import com.galmeto.meshow.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class EmoticonSpan extends DynamicDrawableSpan implements ParseCallback {

	private static final String TAG = EmoticonSpan.class.getSimpleName();

	private String emoticonName;

	private int frameIndex = 0;

	private List<EmoticonFrame> frames;

	private long lastFrameTime;

	private int frameDuration;
	
	private Drawable currentDrawable;

	private ChatItemView chatItem;

	private Context context;
	
	private Object lock = new Object();

	public EmoticonSpan(Context context, String contents) {
		// Empty text returns early and leaves name, context and frames null, so this span only
		// ever yields the white square.
		if (TextUtils.isEmpty(contents)) {
			return;
		}
		this.context = context;
		emoticonName = contents;
		frames = EmoticonCache.getInstance().getFrames(contents);
		if (frames == null) {
			Logger.verbose(TAG, "no cache and decode");
			try {
				// Strips the markup around the name, e.g. "[x_smile]" becomes "smile.gif", which
				// is then opened under kktv/emo/ in the assets.
				String fileName = contents.replace("[x_", "").replace("]", "")
						+ ".gif";
				InputStream in = context.getAssets().open(
						"kktv/emo/" + fileName);
				EmoticonDecoder decoder = new EmoticonDecoder(in, this);
				decoder.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onParseFailed(int resultCode) {
		Logger.error(TAG, "onParseFailed : " + resultCode);
	}

	public final void setChatItem(View view) {
		if (view != null && view instanceof ChatItemView) {
			chatItem = (ChatItemView) view;
		} else {
			chatItem = null;
		}
	}

	@Override
	public final void onParseComplete(List<EmoticonFrame> inFrames) {
		synchronized (lock) {
			Logger.verbose(TAG, "onParseComplete :" + inFrames);
			Logger.verbose(TAG, "cur bitmaps = " + frames);
			// Replaces any frames but keeps frameIndex; getDrawable wraps an out-of-range index
			// back to 0.
			frames = inFrames;
			EmoticonCache.getInstance().put(emoticonName, inFrames);
			if (chatItem != null) {
				// The refresh lets an item that is already shown pick up the first real frame.
				chatItem.refresh();
			}
		}
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		// Nothing is drawn while no ChatItemView is attached.
		if (chatItem != null) {
			Drawable b = getDrawable();
			canvas.save();
			// Lines the drawable's bottom up with the line bottom; baseline alignment lifts it
			// further by the font descent.
			int transY = bottom - b.getBounds().bottom;
			if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
				transY -= paint.getFontMetricsInt().descent;
			}
			canvas.translate(x, transY);
			b.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public Drawable getDrawable() {
		synchronized (lock) {
			Drawable drawable = null;
			if (chatItem != null && frames != null && frames.size() > 0) {
				long now = System.currentTimeMillis();
				// Advances only once the previous frame's delay has passed. The first call always
				// advances because lastFrameTime and frameDuration start at 0; otherwise the
				// stored drawable of the current frame is reused.
				if (lastFrameTime + frameDuration < now) {
					int maxSize = frames.size();
					if (frameIndex >= maxSize) {
						frameIndex = 0;
					}
					EmoticonFrame frame = frames.get(frameIndex);
					lastFrameTime = now;
					frameDuration = frame.delay;
					frameIndex++;
					drawable = createDrawable(frame.bitmap);
					currentDrawable = drawable;
					// Schedules the next redraw after this frame's delay, so each frame stays on
					// screen for its own delay.
					chatItem.refreshDelayed(frameDuration);
				}
				drawable = currentDrawable;
			} else {
				drawable = createDrawable(null);
			}
			return drawable;
		}
	}

	private static Drawable createDrawable(Bitmap bitmap) {
		Drawable drawable = null;
		if (bitmap == null) {
			drawable = new ColorDrawable(Color.WHITE);
			drawable.setBounds(0, 0, (int) (AppConstants.density * 19.0F),
					(int) (AppConstants.density * 19.0F));
		} else {
			// Frames are scaled to a square of density × 18.666666 × 1.2, truncated. At density 3
			// that is 67 px, while the white square is 19 × 3 = 57 px.
			int width = (int) (AppConstants.density * 18.666666F * 1.2F);
			int height = (int) (AppConstants.density * 18.666666F * 1.2F);
			if (bitmap.getWidth() != width
					|| bitmap.getHeight() != height) {
				bitmap = Bitmap
						.createScaledBitmap(bitmap, width, height, true);
			}
			drawable = new BitmapDrawable(bitmap);
			drawable.setBounds(0, 0, width, height);
		}
		return drawable;
	}
}
