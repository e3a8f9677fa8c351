/*
 * Inserts a picked emoji into the input field at the cursor as a bracketed tag. It rebuilds the
 * field text through the emoji loader at the field's height, then places the cursor right after
 * the tag.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.util.Logger;

final class EmojiInsertCallback implements EmojiSelectListener {
	final ChatInputPanel panel;

	EmojiInsertCallback(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onEmojiSelected(String emojiName) {
		String str = panel.inputEdit.getText().toString();

		int selectionStart = panel.inputEdit.getSelectionStart();

		Logger.info(ChatInputPanel.TAG, "start-" + selectionStart);
		String strBefore = str.substring(0, selectionStart);
		String strAfter = str.substring(selectionStart, str.length());

		Logger.info(ChatInputPanel.TAG, "StrBefore->" + strBefore);

		Logger.info(ChatInputPanel.TAG, "StrAfter->" + strAfter);
		// A name such as smile.gif becomes [x_smile]; every ".gif" in the name is removed, not
		// only the suffix.
		String emotxt = emojiName == null ? null : new StringBuilder()
						.append("[x_")
						.append(emojiName.replace(".gif", "")).append("]")
						.toString();
		Logger.info(ChatInputPanel.TAG, "emoTxt=" + emotxt);

		panel.inputEdit.setText(panel.emoLoader.buildEditString(
				panel.inputEdit.getHeight(), strBefore + emotxt + strAfter));

		// The position is counted on the plain string: "hi" with the cursor at 2 plus the
		// 9-character [x_smile] gives 11.
		panel.inputEdit.setSelection((strBefore + emotxt).length());
	}
}
