/*
 * TextView row for the chat list that remembers the ChatMessage bound to it. setChatItem cancels
 * any pending redraw and unbinds the previous message, so an item moved off a recycled row stops
 * updating it. refresh and refreshDelayed post the single shared redraw task, which
 * removeCallbacks can therefore cancel.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChatItemView extends TextView {

    private final Runnable refreshTask = new ChatItemRefresher(this);
    private ChatMessage currentItem;

    public ChatItemView(Context context) {
        super(context);
    }

    public ChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void refresh() {
        refreshDelayed(0);
    }

    public final void refreshDelayed(int delayMillis) {
        postDelayed(refreshTask, delayMillis);
    }

    public final void setChatItem(ChatMessage item) {
        removeCallbacks(refreshTask);
        if (currentItem != null) {
            currentItem.attachView(null);
        }
        currentItem = item;
    }
}
