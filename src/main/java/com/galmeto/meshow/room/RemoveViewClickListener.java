/*
 * Closes the floating tip image. It records the tip as shown, using the mobile flag when
 * isMobileHighSpeed is true and the wifi flag otherwise. Then it removes the image from the
 * overlay layout and shows the float entry.
 */
package com.galmeto.meshow.room;

import android.view.View;
import android.widget.ImageView;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.AppUtils;

final class RemoveViewClickListener implements View.OnClickListener {
    final ChatRoom room;
    final ImageView fvEntry;

    RemoveViewClickListener(final ChatRoom room, final ImageView iv) {
        this.room = room;
        this.fvEntry = iv;
    }

    @Override
    public final void onClick(final View v) {
        if (AppUtils.isMobileHighSpeed(this.room)) {
            UserManager.getInstance().markMobileTipShown();
        } else {
            UserManager.getInstance().markWifiTipShown();
        }
        this.room.overlayLayout.removeView(this.fvEntry);
        this.room.showFloatEntry();
    }
}
