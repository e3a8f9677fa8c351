/*
 * An ImageView that can draw a green frame around its clip bounds to mark a gift as selected.
 * setGiftSelected changes the flag and redraws the view only when the value actually changes.
 * onDraw adds the frame after drawing the normal image.
 */
package com.galmeto.meshow.room.poplayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;

public class SelectableImageView extends ImageView {

	private Paint paint = new Paint();
	private boolean mSelected;
	private static final int SELECTED_COLOR = Color.parseColor("#B8DE44");
	private static final int BORDER_WIDTH = (int) (3 * AppConstants.density);

	public SelectableImageView(Context context) {
		super(context);
	}
	
	public SelectableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(SELECTED_COLOR);
		paint.setStyle(Paint.Style.STROKE);
		// A stroke is centred on the rectangle's edge, so only half of it falls inside the clip.
		// The width is doubled so that BORDER_WIDTH stays visible: with density 2, a 12 px stroke
		// shows 6 px.
		paint.setStrokeWidth(BORDER_WIDTH * 2);
	}

	public SelectableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	final void setGiftSelected(boolean selected) {
		Logger.verbose("SelectableImageView", "this = " + this + " ,setGiftSelected:" + selected + "::mSelected="+mSelected);
		// Calling it again with the same value does nothing and does not redraw the view.
		if (mSelected != selected) {
			mSelected = selected;
			invalidate();
		}
	}
	
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mSelected) {
			Rect clip = canvas.getClipBounds();
			canvas.drawRect(clip, paint);
		}
	}

}
