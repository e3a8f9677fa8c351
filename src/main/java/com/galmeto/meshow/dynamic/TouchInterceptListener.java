/*
 * Blocks input for visitors: a touch prompts login and returns true, consuming the event so the
 * view does not handle it. For logged-in users the start of a touch only hides the emoji panel,
 * and the event passes on.
 */
package com.galmeto.meshow.dynamic;

import android.view.MotionEvent;
import android.view.View;

import com.galmeto.meshow.UserManager;

/**
 * 当用户没有登录时，禁止用户输入
 */
final class TouchInterceptListener implements View.OnTouchListener{
    final MessageDetailedImage detailedImage;

    TouchInterceptListener(MessageDetailedImage messageDetailedImage) {
        detailedImage = messageDetailedImage;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean b = false;
        if (UserManager.getInstance().isVisitor()) {
            detailedImage.promptLogin();
            b = true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                detailedImage.emojiPanel.hide();
            }
        }
        return b;
    }
}
