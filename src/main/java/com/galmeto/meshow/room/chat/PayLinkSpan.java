/*
 * Clickable span over the pay words of the pay hint; a tap runs the parent span's handling, then
 * sends the fixed pay address to the HtmlCallback when one was given.
 */
package com.galmeto.meshow.room.chat;

import android.view.View;

import com.galmeto.meshow.room.chat.txt2html.HtmlCallback;

final class PayLinkSpan extends ColoredClickableSpan {
    final PayHintChatItem owner;
    final HtmlCallback linkHandler;

    PayLinkSpan(PayHintChatItem item, HtmlCallback linkCallback) {
        owner = item;
        linkHandler = linkCallback;
    }

    @Override
    public final void onClick(View widget) {
        super.onClick(widget);
        if (linkHandler != null) {
            linkHandler.onUrlClick("http://www.liveroom.example/payFromRoom");
        }
    }
}
