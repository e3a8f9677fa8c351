/*
 * Span over the register words of the English login hint; a tap runs the parent span's handling,
 * then gives the fixed register address to a non-null HtmlCallback.
 */
package com.galmeto.meshow.room.chat;

import android.view.View;

import com.galmeto.meshow.room.chat.txt2html.HtmlCallback;

final class RegisterLinkSpan extends ColoredClickableSpan {
    final LoginHintChatItem owner;
    final HtmlCallback linkHandler;

    RegisterLinkSpan(LoginHintChatItem item, HtmlCallback linkCallback) {
        owner = item;
        linkHandler = linkCallback;
    }

    @Override
    public final void onClick(View widget) {
        super.onClick(widget);
        if (linkHandler != null) {
            linkHandler.onUrlClick("http://www.liveroom.example/registerFromRoom");
        }
    }
}
