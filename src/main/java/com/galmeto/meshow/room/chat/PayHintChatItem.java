/*
 * Chat line asking the user to pay: the pay hint is green, with a PayLinkSpan over characters 11
 * to 13, followed by a second green string. Appending the second builder copies its colour span
 * into text. So with a 20-character hint and a 10-character tail, the green spans cover 0 to 20
 * and 20 to 30.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.room.chat.txt2html.HtmlCallback;

public final class PayHintChatItem implements ChatMessage {

    private SpannableStringBuilder text = new SpannableStringBuilder();

    public PayHintChatItem(Context context, HtmlCallback cb) {
        text.append(context.getString(R.string.kk_room_chat_user_pay_hint));
        text.setSpan(new ForegroundColorSpan(TextChatItem.GREEN_COLOR), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link range is a fixed offset; it must stay within the hint text or setSpan throws.
        text.setSpan(new PayLinkSpan(this, cb), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        if (context.getResources().getConfiguration().locale.getLanguage().equals("en")) {
            builder2.append(context.getString(R.string.kk_room_chat_login_hint_u));
            builder2.setSpan(new ForegroundColorSpan(TextChatItem.GREEN_COLOR), 0,
                    builder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder2.append(context.getString(R.string.kk_room_chat_login_hint_u));
            builder2.setSpan(new ForegroundColorSpan(TextChatItem.GREEN_COLOR), 0,
                    builder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.append(builder2);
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

    /**
     * Never timestamped: setHighlighted does nothing and getTime returns 0.
     */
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
