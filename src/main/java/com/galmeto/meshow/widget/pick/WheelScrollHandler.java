/*
 * Drives scroll animation frame by frame: each message advances the wheel's scroller and scrolls
 * by the change since the previous frame. It then reposts itself until the scroller finishes.
 */
package com.galmeto.meshow.widget.pick;

import android.os.Handler;
import android.os.Message;

/**
 * The handler used to draw scroll position  
 */
final class WheelScrollHandler extends Handler {
	final WheelView wheel;

	WheelScrollHandler(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.wheel.scroller.computeScrollOffset();
		int currentY = this.wheel.scroller.getCurrY();
		// For example, last 130 and current 100 scroll the wheel by 30.
		int deltaY = this.wheel.lastScrollY - currentY;
		this.wheel.lastScrollY = currentY;
		if (deltaY != 0) {
			this.wheel.doScroll(deltaY);
		}
		if (Math.abs(currentY - this.wheel.scroller.getFinalY()) <= 0) {
			this.wheel.scroller.getFinalY();
			this.wheel.scroller.forceFinished(true);
		}
		if (!this.wheel.scroller.isFinished()) {
			this.wheel.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			this.wheel.justify();
		} else {
			this.wheel.finishScrolling();
		}
	}
}
