/*
 * Chat line telling the user to register or log in. The hint string is coloured green throughout
 * and carries a register span and a login span. The character ranges of those spans depend on
 * whether the locale language is English. Each span sends its address to the HtmlCallback given
 * here.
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

public final class LoginHintChatItem implements ChatMessage {

    private SpannableStringBuilder text = new SpannableStringBuilder();

    public LoginHintChatItem(Context context, HtmlCallback cb) {
        // The span ranges are fixed offsets: rewording the hint string requires updating them, and
        // any end past the text length makes setSpan throw.
        text.append(context.getString(R.string.kk_room_chat_login_hint));
        text.setSpan(new ForegroundColorSpan(TextChatItem.GREEN_COLOR), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // link ranges follow the positions of the links in the localized hint text
        if (context.getResources().getConfiguration().locale.getLanguage().equals("en"))
            text.setSpan(new RegisterLinkSpan(this, cb), 30, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        else
            text.setSpan(new RegisterLinkSpanCn(this, cb), 15, 17,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // English uses register 30 to 38 (8 characters) and login 42 to 48; other languages use 15
        // to 17 and 18 to 20.
        if (context.getResources().getConfiguration().locale.getLanguage().equals("en"))
            text.setSpan(new LoginLinkSpan(this, cb), 42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        else
            text.setSpan(new LoginLinkSpanCn(this, cb), 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
     * Never timestamped: setHighlighted is ignored and getTime always returns 0.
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
