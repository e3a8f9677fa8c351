/*
 * HtmlParser calls it with the href of the tapped link, unchanged.
 */
package com.galmeto.meshow.room.chat.txt2html;

// Told when a link in chat text is tapped.
public interface HtmlCallback {
    void onUrlClick(String url);
}
