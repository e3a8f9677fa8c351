/*
 * Forwards each click to the static MessageDetailedImage.toggleMoreMenu, passing the screen this
 * listener was built with.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

/**
 * 点击按钮
 */
final class ImageToggleListener implements View.OnClickListener{
    final MessageDetailedImage detailedImage;

    ImageToggleListener(MessageDetailedImage messageDetailedImage) {
        detailedImage = messageDetailedImage;
    }

    @Override
    public final void onClick(View v) {
        MessageDetailedImage.toggleMoreMenu(detailedImage);
    }
}
