/*
 * Click handler for the emoji button. Outside the panel tab it hides the keyboard; visitors then
 * get the chat popup, while other users have the emoji grid toggled and the extra panel closed.
 */
package com.galmeto.meshow.room;

import android.view.View;

import com.galmeto.meshow.UserManager;

final class EmojiButtonListener implements View.OnClickListener {
	final ChatInputPanel panel;

	EmojiButtonListener(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {

		if (panel.chatRoom.isInPanelTab()) {
			return;
		}
		panel.hideKeyboard();

		if (UserManager.getAppContext().isVisitor())
			panel.chatRoom.openChatPopup();
		else {
				if (panel.emoView.isShown()) {
				    panel.emoView.hide();
				} else {
				    panel.emoView.show();
				}

				if (panel.panelView.isShown()) {
				    panel.panelView.setVisibility(View.GONE);
				}
			
		}
	}
}
