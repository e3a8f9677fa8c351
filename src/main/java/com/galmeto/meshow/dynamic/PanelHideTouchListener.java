/*
 * Hides MessageDetailedImage's emoji panel when a touch starts on the watched view, and returns
 * false so the view still receives the whole gesture.
 */
package com.galmeto.meshow.dynamic;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏面板
 */
final class PanelHideTouchListener implements View.OnTouchListener{
    final MessageDetailedImage detailedImage;

    PanelHideTouchListener(MessageDetailedImage messageDetailedImage) {
        detailedImage = messageDetailedImage;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            detailedImage.emojiPanel.hide();
        }
        return false;
    }
}
