/*
 * Click handler for the more button that, outside the panel tab, closes the emoji grid and hides
 * the keyboard.
 */
package com.galmeto.meshow.room;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
	final ChatInputPanel panel;

	MoreClickListener(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (this.panel.chatRoom.isInPanelTab()) {
			return;
		}

		panel.hideEmoji();
		panel.hideKeyboard();
	}
}
