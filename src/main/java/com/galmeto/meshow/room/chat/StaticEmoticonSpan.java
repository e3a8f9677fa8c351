/*
 * Draws a non-animated emoticon inline in chat text from a single asset image, loaded once in the
 * constructor and reused for every draw. The file name follows the same rule as in EmoticonSpan
 * but is looked up under kktv/emo_static/. If the asset cannot be opened, a white square is drawn
 * instead. Unlike EmoticonSpan, drawing does not depend on an attached view.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.galmeto.meshow.AppConstants;

import java.io.IOException;
import java.io.InputStream;

public class StaticEmoticonSpan extends DynamicDrawableSpan {

	private Drawable drawable;
	
	private static final String TAG = StaticEmoticonSpan.class.getSimpleName();

	public StaticEmoticonSpan(Context context, String contents) {
		try {
			String fileName = contents.replace("[x_", "").replace("]", "")
					+ ".gif";
			InputStream in = context.getAssets().open(
					"kktv/emo_static/" + fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// Bounds are set to a square of density × 18.666666 × 1.2, truncated, so at density 2
			// the image is drawn 44 px wide.
			int width = (int) (AppConstants.density * 18.666666F * 1.2F);
			int height = (int) (AppConstants.density * 18.666666F * 1.2F);
			if (bitmap.getWidth() != width
					|| bitmap.getHeight() != height) {
				Bitmap
						.createScaledBitmap(bitmap, width, height, true);
			}
			drawable = new BitmapDrawable(bitmap);
			drawable.setBounds(0, 0, width, height);
		} catch (IOException e) {
			e.printStackTrace();
			drawable = new ColorDrawable(Color.WHITE);
			drawable.setBounds(0, 0, (int) (AppConstants.density * 19.0F),
					(int) (AppConstants.density * 19.0F));
		}
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// Same vertical placement as EmoticonSpan: bottom on the line bottom, lifted by the
		// descent for baseline alignment.
		int transY = bottom - b.getBounds().bottom;
		if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
			transY -= paint.getFontMetricsInt().descent;
		}
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

	@Override
	public Drawable getDrawable() {
		return drawable;
	}
}
