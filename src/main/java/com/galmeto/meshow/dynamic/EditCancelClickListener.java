/*
 * Ends reply mode. It shows the comment box again with the saved draft, hides the reply box,
 * restores the send label, resets the adapter's selectedIndex to 0, hides the keyboard and clears
 * the static replyMode flag shared with ReplyClickListener.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.util.AppUtils;

final class EditCancelClickListener implements View.OnClickListener {
    EditCancelClickListener(final MessageDetailedImage messageDetailedImage) {
        this.activity = messageDetailedImage;
    }
    private final MessageDetailedImage activity;

    @Override
	public final void onClick(View v) {

		activity.commentEdit.setVisibility(View.VISIBLE);
		activity.replyEdit.setVisibility(View.GONE);
		activity.commentEdit.setText(activity.commentDraft);
		activity.sendButton.setText(2131362883);
		activity.adapter.setSelectedIndex(0);
		AppUtils.hideKeyboard(activity, activity.replyEdit);
		MessageDetailedImage.replyMode = false;
	}
}
