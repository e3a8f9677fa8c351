/*
 * Inserts a chosen emoji's tag at the cursor of whichever box is visible on MessageDetailedImage,
 * the reply box when shown and otherwise the comment box. The text is then re-rendered through the
 * emoji manager at the box's height and the cursor is placed after the tag.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;
import android.widget.EditText;

import com.galmeto.meshow.room.EmojiSelectListener;

/**
 * emoji插入类
 */
final class EmojiInsertListener implements EmojiSelectListener {
    final MessageDetailedImage detailedImage;

    EmojiInsertListener(MessageDetailedImage dynamicActivity) {
        this.detailedImage = dynamicActivity;
    }

    @Override
    public final void onEmojiSelected(String emojiName) {
        EditText et;
        if (detailedImage.replyEdit.getVisibility() == View.VISIBLE) {
            et = detailedImage.replyEdit;
        } else {
            et = detailedImage.commentEdit;
        }
        String text = et.getText().toString();
        int cursorPos = et.getSelectionStart();
        String start = text.substring(0, cursorPos);
        String end = text.substring(cursorPos, text.length());
        String emoName = DynamicEmoManager.toEmoTag(emojiName);
        // For example, text "ab" with the cursor at 1 and tag T becomes "aTb", and the selection
        // moves to 1 plus the length of T.
        text = start + emoName + end;
        et.setText(detailedImage.emoManager.getEditString(et.getHeight(), text));
        et.setSelection((start + emoName).length());
    }

}
