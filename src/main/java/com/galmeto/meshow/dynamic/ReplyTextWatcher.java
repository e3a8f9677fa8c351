/*
 * Keeps MessageDetailedImage.commentDraft equal to commentEdit's text after every change, so
 * EditCancelClickListener can restore the draft when reply mode ends.
 */
package com.galmeto.meshow.dynamic;

import android.text.Editable;
import android.text.TextWatcher;

final class ReplyTextWatcher implements TextWatcher {
    ReplyTextWatcher(final MessageDetailedImage messageDetailedImage) {
        this.image = messageDetailedImage;
    }

    private final MessageDetailedImage image;

    @Override
	public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Reads commentEdit itself rather than the changed Editable.
		image.commentDraft = image.commentEdit.getText().toString();
	}
}
