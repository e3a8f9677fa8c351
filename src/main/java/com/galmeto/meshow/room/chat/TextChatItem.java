/*
 * Chat line that shows a given text as is, copying it and its spans into its own builder. It has
 * no timestamp: getTime returns 0 and setHighlighted is ignored. GREEN_COLOR is also used by the
 * hint items.
 */
package com.galmeto.meshow.room.chat;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

public final class TextChatItem implements ChatMessage {

    public final static int GREEN_COLOR = Color.parseColor("#7CB945");
    private SpannableStringBuilder text = new SpannableStringBuilder();

    public TextChatItem(CharSequence msg) {
        text.append(msg);
    }

    @Override
    public final void clearView() {
        text.clear();
    }

    @Override
    public final void attachView(View itemView) {
        if (itemView != null) {
            ((TextView) itemView).setText(text);
        }
    }

    @Override
    public final void setHighlighted(boolean showTime) {

    }

    @Override
    public final long getTime() {
        return 0;
    }

    @Override
    public final boolean shouldShowTime() {
        return false;
    }

}
