/*
 * Builds a one-line tip from kk_registor_tip, colors all of it TextChatItem.GREEN_COLOR, and
 * overlays a clickable link span whose range depends on the locale language. A click on that range
 * forwards a fixed URL to linkListener. The tip keeps no time or highlight state: setHighlighted
 * does nothing and getTime returns 0.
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

public final class ChatRegisterTip implements ChatMessage {
    private SpannableStringBuilder content = new SpannableStringBuilder();

    public ChatRegisterTip(Context context, HtmlCallback linkListener) {

        content.append(context.getString(R.string.kk_registor_tip));

        ForegroundColorSpan color = new ForegroundColorSpan(
                TextChatItem.GREEN_COLOR);
        content.setSpan(color, 0, content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String language = context.getResources().getConfiguration().locale.getLanguage();

        // the clickable link sits at a fixed position inside the localized tip text
        if (language.equals("en")) {
            ChatRegisterLinkSpanEn allowLinkSpan = new ChatRegisterLinkSpanEn(
                    this, linkListener);
            // English tip text must be at least 57 characters long (16 for other languages below)
            // or setSpan throws IndexOutOfBoundsException; the link range lies inside the green
            // span, so both spans cover those characters.
            content.setSpan(allowLinkSpan, 53, 57,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ChatRegisterLinkSpan allowLinkSpan = new ChatRegisterLinkSpan(
                    this, linkListener);
            content.setSpan(allowLinkSpan, 14, 16,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


    }

    @Override
    public void clearView() {
        content.clear();
    }

    @Override
    public void attachView(View view) {
        if (view != null) {
            // The cast requires a TextView; a different view type throws ClassCastException.
            TextView item = (TextView) view;
            item.setText(content);
        }
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // ignore
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public boolean shouldShowTime() {
        return false;
    };
}
