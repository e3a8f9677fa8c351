/*
 * Touch listener for history chat rows that redraws the row 150 ms after a finger lifts or the
 * gesture is cancelled. It returns false for every event, so the TextView's own link handling
 * still receives them.
 */
package com.galmeto.meshow.room.chat;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class ListTouchListener implements OnTouchListener {

    private final HistoryAdapter adapter;

    ListTouchListener(HistoryAdapter historyAdapter) {
        this.adapter = historyAdapter;
    }

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.postInvalidateDelayed(150);
			break;
		default:
			break;
		}
		return false;
	}
}
