/*
 * Text watcher on the input field that, after every edit, resets the send button to its send text,
 * start-audio tag and send background. The before and during callbacks do nothing.
 */
package com.galmeto.meshow.room;

import android.text.Editable;
import android.text.TextWatcher;

import com.galmeto.meshow.R;

final class InputTextWatcher implements TextWatcher {
	final ChatInputPanel panel;

	InputTextWatcher(ChatInputPanel panel) {
		this.panel = panel;
	}

	// afterTextChanged()在编辑框的内容发生改变之后调用。
	@Override
	public final void afterTextChanged(Editable s) {
		// The length is read and discarded, so the reset happens whether the field is empty or
		// not.
		s.length();

		panel.sendButton.setText(R.string.kk_chat_send);
		panel.sendButton.setTag(panel.chatRoom.getString(R.string.kk_chat_start_audio));
		panel.sendButton.setBackgroundResource(R.drawable.kk_btn_input_send_bg);
	}

	// beforeTextChanged()在编辑框的内容正要发生改变时调用。
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	// onTextChanged()在编辑框的内容改变的过程中调用。
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
