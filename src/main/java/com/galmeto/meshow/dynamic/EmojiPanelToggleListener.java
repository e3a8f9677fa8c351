/*
 * Shows MessageDetailedImage's emoji panel when it is hidden and hides it when shown. In both
 * cases it then closes the soft keyboard for the reply box and the comment box, so the keyboard is
 * closed whichever way the panel toggles.
 */
package com.galmeto.meshow.dynamic;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 表情面板开关监听类
 */
final class EmojiPanelToggleListener implements View.OnClickListener {
    final MessageDetailedImage detailedImage;

    EmojiPanelToggleListener(MessageDetailedImage messageDetailedImage) {
        detailedImage = messageDetailedImage;
    }

    @Override
    public final void onClick(View v) {
        if (detailedImage.emojiPanel.isShown()) {
            detailedImage.emojiPanel.hide();
        } else {
            detailedImage.emojiPanel.show();
        }

        ((InputMethodManager) detailedImage.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(detailedImage.replyEdit.getWindowToken(), 0);
        ((InputMethodManager) detailedImage.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(detailedImage.commentEdit.getWindowToken(), 0);

    }
}
