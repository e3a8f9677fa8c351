/*
 * It is built without a Looper, so it uses the Looper of the thread that creates it. Sending 1
 * starts the alternation; 4 removes any queued 1 and 2, which ends it, and 3 re-applies the bar's
 * current data.
 */
package com.galmeto.meshow.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Timer of a LuckyStarProgressBar: 1 tick, 2 update, 3 refresh, 4 close. Tick and update take
 * turns every 10 s, showing the scrolling text and then the remaining amount.
 */
final class LuckyStarHandlerCallback extends Handler {
	final LuckyStarProgressBar bar;

	LuckyStarHandlerCallback(LuckyStarProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			bar.showScrollText(true);
			sendEmptyMessageDelayed(2, 10 * 1000);
			break;
		case 2:
			// A reached target closes the bar instead.
			if (bar.data != null && bar.getProgressRatio() >= 1) {
				// Sent with no delay, so the bar closes at once instead of showing the info.
				sendEmptyMessage(4);
			} else {
				bar.showInfo(true);
				sendEmptyMessageDelayed(1, 10 * 1000);
			}
			break;
		case 3:
			bar.setData(bar.data);
			break;
		case 4:
			removeMessages(1);
			removeMessages(2);
			bar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
