/*
 * A clickable text span drawn as an underlined link in one fixed blue; a click only asks the host
 * view to redraw.
 */
package com.galmeto.meshow.room.chat;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColoredClickableSpan extends ClickableSpan {

	public static final int linkColor = Color.parseColor("#0303EE");

	@Override
	public void onClick(View widget) {
		// 重绘这个View本身
		widget.postInvalidate();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Sets the paint color directly, so the TextView's own link color is not used for this
		// span.
		ds.setColor(linkColor);
		ds.setUnderlineText(true);
	}
}
