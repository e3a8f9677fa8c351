/*
 * On click, opens login through MessageDetailedImage.openLogin for its screen, then dismisses that
 * screen's tip popup if one exists.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener{
    final MessageDetailedImage detailedImage;

    RefreshClickListener(MessageDetailedImage messageDetailedImage) {
        detailedImage = messageDetailedImage;
    }

    @Override
    public final void onClick(View v) {
        MessageDetailedImage.openLogin(detailedImage);
        if (detailedImage.tipPopup != null) {
            detailedImage.tipPopup.dismiss();
        }
    }
}
