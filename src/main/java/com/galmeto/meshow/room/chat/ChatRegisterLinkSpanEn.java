/*
 * A clickable span for English ChatRegisterTip text: after ColoredClickableSpan's own click
 * handling, it passes a fixed URL string to the HtmlCallback, and does nothing more when the
 * callback is null.
 */
package com.galmeto.meshow.room.chat;

import android.view.View;

import com.galmeto.meshow.room.chat.txt2html.HtmlCallback;

final class ChatRegisterLinkSpanEn extends ColoredClickableSpan {
    final ChatRegisterTip owner;
    final HtmlCallback linkListener;

    ChatRegisterLinkSpanEn(
            ChatRegisterTip owner,
            HtmlCallback linkListener) {
        this.owner = owner;
        this.linkListener = linkListener;
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);

        if (linkListener != null) {

                final String url = "http://www.chatroom.example/registerFromRoom";
                linkListener.onUrlClick(url);

        }
    }
}
