/*
 * Schedules a redraw of the touched row 150 ms after the finger lifts or the gesture is cancelled.
 */
package com.galmeto.meshow.room.chat;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {

    final ChatListAdapter adapter;

    ChatTouchListener(ChatListAdapter listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.postInvalidateDelayed(150L);
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view's own handling, so links and clicks still
        // work.
        return false;
    }

}
