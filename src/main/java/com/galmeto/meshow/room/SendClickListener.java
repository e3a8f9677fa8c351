/*
 * Click handler for the send button. Visitors, and users with no current user, get the chat popup.
 * Otherwise it closes the emoji grid and extra panel, then branches on the button's tag. The
 * stop-audio tag switches the bar to a voice look and disables the field. Any other tag re-enables
 * the field and, if there is text, clears it, sends a chat request built from the room's chat
 * mode, target id and text, and switches the room tab.
 */
package com.galmeto.meshow.room;

import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.util.Logger;

final class SendClickListener implements View.OnClickListener{
	final ChatInputPanel panel;

	SendClickListener(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (panel.chatRoom.isInPanelTab()) {
			return;
		}

		if (UserManager.getAppContext().isVisitor() 
		        || UserManager.getAppContext().getCurrentUser() == null) {
			panel.chatRoom.openChatPopup();
			return;
		}
		if (panel.emoView.isShown()) {
			panel.emoView.hide();
		}

		if (panel.panelView.isShown()) {
			panel.panelView.setVisibility(View.GONE);
		}

		Logger.verbose(ChatInputPanel.TAG, "getTag:"+panel.sendButton.getTag());
		// The tag works as the bar's mode marker; setMode and InputTextWatcher set it to the
		// start-audio string, which leads to the send branch.
		if (panel.sendButton.getTag().equals(
				panel.chatRoom.getString(R.string.kk_chat_stop_audio))) {
			panel.sendButton.setText("");
			panel.sendButton.setTag(panel.chatRoom.getString(R.string.kk_chat_start_audio));
			panel.sendButton.setBackgroundResource(R.drawable.kk_btn_voice_bg);
			panel.statusText.setVisibility(View.VISIBLE);
			panel.hideKeyboard();
			panel.inputEdit.setEnabled(false);
		} else {
			panel.inputEdit.setEnabled(true);
			panel.refreshSendState();

			String txt = panel.inputEdit.getText().toString();

			if ((txt != null) && (!txt.equals(""))) {
				Logger.info(ChatInputPanel.TAG, "mEdittext.getText().toString()=" + txt);
				// The field is cleared before the request is built, so from here on the text
				// exists only in txt.
				panel.inputEdit.setText("");

				int chatType = panel.chatRoom.getChatMode();
				Logger.verbose(ChatInputPanel.TAG, "==> send txt:" + txt + ",chattype="
						+ chatType);

				String jsonString = JsonRequests.buildChatRequest(
						chatType,// chat type
						panel.chatRoom.getChatToUser().userId,//user 聊天对象
						txt);//发送内容
				panel.chatRoom.getMessageManager().send(jsonString);

				// Chat types 0 and 1 switch to tab 0 and type 2 to tab 1; any other type keeps the
				// current tab.
				switch (chatType) {
				case 0:
				case 1:
					panel.chatRoom.setTab(0);
					break;
				case 2:
					panel.chatRoom.setTab(1);
					break;
				}

				panel.hideKeyboard();
				panel.hideEmoji();
				panel.hidePanel();
			}
		}
	}
}
