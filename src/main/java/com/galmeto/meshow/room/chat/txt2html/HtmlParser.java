/*
 * parse() builds the text with Html.fromHtml, gives every image the same system placeholder, then
 * swaps each URLSpan for a ClickableSpan that hands the URL to the callback. toHtml() does neither
 * step, so its links stay URLSpans.
 */
package com.galmeto.meshow.room.chat.txt2html;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Turns the HTML of room notices into text whose links call an HtmlCallback; images show a placeholder.
 */
public final class HtmlParser {

    public static Spanned parse(String html, final HtmlCallback callback) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html,
                new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable d = Resources.getSystem().getDrawable(android.R.drawable.ic_menu_gallery);
                        // Without bounds the drawable measures 0 by 0 and nothing shows.
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        return d;
                    }
                }, null));
        // getSpans returns an array, so removing spans inside the loop does not disturb it.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            // Covers the old span's range; the callback must be non-null by the time a link is
            // tapped.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    callback.onUrlClick(url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static CharSequence toHtml(String html) {
        return Html.fromHtml(html);
    }
}
