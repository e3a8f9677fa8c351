/*
 * Vertical scroll container that declines to intercept gestures whose summed horizontal travel
 * exceeds their vertical travel, so children that scroll sideways keep those touches. Both
 * distances reset on every ACTION_DOWN and grow on each ACTION_MOVE of the gesture. Fading edges
 * are switched off when the view is built.
 */
package com.galmeto.meshow.family;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	/**
	 * Last touch position, updated on each move so every step adds only the distance since the
	 * previous event; moving right 10 then left 10 adds 20.
	 */
	private float lastX;

	private float lastY;

	private float horizontalDistance;

	private float verticalDistance;

	private ScrollListener scrollListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			verticalDistance = 0;
			horizontalDistance = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			horizontalDistance += Math.abs(curX - lastX);
			verticalDistance += Math.abs(curY - lastY);

			lastX = curX;
			lastY = curY;

			// mostly horizontal gestures are left to the children
			if (horizontalDistance > verticalDistance) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollListener != null) {
			// the listener interface declares no callback
			ScrollListener listener = scrollListener;
		}
	}
}
