/*
 * Puts the detail screen into reply mode for one comment row. It hides the comment box, shows an
 * empty reply box hinted with the row's displayed name, sets the static replyMode flag, relabels
 * send, records a target in the adapter and opens the keyboard.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;

final class ReplyClickListener implements View.OnClickListener {
    ReplyClickListener(final DynamicListAdapter2 dynamicListAdapter2,
                       final int position) {
        this.adapter = dynamicListAdapter2;
        this.position = position;
    }
    private final DynamicListAdapter2 adapter;
    private final int position;

    @Override
	public final void onClick(View arg0) {
		adapter.commentHint.setVisibility(View.GONE);
		adapter.replyEditText.setVisibility(View.VISIBLE);
		adapter.replyEditText.setText("");
		MessageDetailedImage.replyMode = true;

		adapter.sendButton.setText(R.string.kk_reply);
		adapter.replyEditText.setHint(adapter.context.getResources().getString(R.string.kk_reply) + " "
				+ adapter.dynamicList.get(position - 2).getBgUrl() + ":");

		adapter.replyEditText.requestFocus();
		// Moves the cursor to the end of the text, which is offset 0 after it was cleared above.
		adapter.replyEditText.setSelection(adapter.replyEditText.getText()
				.toString().length());

        // The entry's getGiftCount() becomes selectedIndex; EditCancelClickListener resets it to
        // 0.
        adapter.setSelectedIndex(adapter.dynamicList.get(position - 2).getGiftCount());

		AppUtils.toggleKeyboard(adapter.context);
	}
}
