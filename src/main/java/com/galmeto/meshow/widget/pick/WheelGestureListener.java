/*
 * Turns touch gestures into wheel motion: a drag scrolls the wheel directly, a fling hands a
 * velocity to the wheel's scroller, and a touch down stops a scroll already running.
 */
package com.galmeto.meshow.widget.pick;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheel;

	WheelGestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		if (wheel.isScrollingPerformed) {
			wheel.scroller.forceFinished(true);
			wheel.clearMessages();
			return true;
		}
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
								 float velocityX, float velocityY) {
		// Absolute scroll position in pixels; for example, item 3, height 40 and offset 10 give
		// 130. The velocity is negated and halved, and a non-cyclic wheel is bounded to 0 through
		// count times item height.
		wheel.lastScrollY = wheel.currentItem
				* wheel.getItemHeight() + wheel.scrollingOffset;
		wheel.scroller.fling(0, wheel.lastScrollY, 0, ((int) -velocityY) / 2, 0, 0,
				wheel.cyclic ? -0x7fffffff : 0,
				wheel.cyclic ? 0x7fffffff : wheel.adapter.getItemsCount()
						* wheel.getItemHeight());
		wheel.scheduleScrollUpdate();
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
								  float distanceX, float distanceY) {
		wheel.startScrolling();
		// distanceY is old minus new position, so it is negated to follow the finger.
		wheel.doScroll((int) -distanceY);
		return true;
	}
}
