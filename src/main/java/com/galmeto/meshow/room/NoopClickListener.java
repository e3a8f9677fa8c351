/*
 * Click handler that keeps a panel reference but does nothing on click; ChatInputPanel attaches it
 * to the voice button.
 */
package com.galmeto.meshow.room;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
	final ChatInputPanel panel;

	NoopClickListener(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
	}
}
