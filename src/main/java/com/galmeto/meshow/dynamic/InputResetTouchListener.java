/*
 * On any touch, hides the emoji panel and, if reply mode is on, switches back to commenting: the
 * comment box returns with its saved draft, the reply box is hidden, the send label is restored,
 * adapter index 0 is selected, the keyboard closes and reply mode is cleared.
 */
package com.galmeto.meshow.dynamic;

import android.view.MotionEvent;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;

/**
 * 隐藏键盘监听类
 */
final class InputResetTouchListener implements View.OnTouchListener{
    final MessageDetailedImage detailedImage;

    InputResetTouchListener(MessageDetailedImage messageDetailedImage) {
        detailedImage = messageDetailedImage;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        detailedImage.emojiPanel.hide();
        // replyMode is static, so the flag is shared by every instance of the screen.
        if (MessageDetailedImage.replyMode) {
            detailedImage.commentEdit.setVisibility(View.VISIBLE);
            detailedImage.replyEdit.setVisibility(View.GONE);
            detailedImage.commentEdit.setText(detailedImage.commentDraft);
            detailedImage.sendButton.setText(R.string.kk_send_dynamic_comment);
            detailedImage.adapter.setSelectedIndex(0);
            AppUtils.hideKeyboard(detailedImage, detailedImage.replyEdit);
            MessageDetailedImage.replyMode = false;
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it.
        return false;
    }
}
