/*
 * Clickable span that draws names in LINK_COLOR without underline and asks the widget to redraw
 * when tapped; subclasses add their callback after calling super.
 */
package com.galmeto.meshow.room.chat;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NameSpan extends ClickableSpan {

    public static final int LINK_COLOR = Color.parseColor("#ff74e0");

    private int color = LINK_COLOR;

    @Override
    public void onClick(View widget) {
        widget.postInvalidate();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
