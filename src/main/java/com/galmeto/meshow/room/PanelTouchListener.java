/*
 * Touch handler on the input bar's root. It closes the extra panel or, only if that was not open,
 * the emoji grid, and consumes the touch only when something was closed.
 */
package com.galmeto.meshow.room;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {
	final ChatInputPanel panel;

	PanelTouchListener(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return (panel.hidePanel() || panel.hideEmoji());
	}
}
