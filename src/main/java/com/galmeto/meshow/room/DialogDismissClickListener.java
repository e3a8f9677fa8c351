/*
 * Click handler that only dismisses the shop tip dialog it was given.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final RoomShopPopup mapShopTipDlg;
    final Dialog tipDlg;
    DialogDismissClickListener(RoomShopPopup popup, Dialog d) {
        this.mapShopTipDlg = popup;
        this.tipDlg = d;
    }
    @Override
    public final void onClick(View v) {
        this.tipDlg.dismiss();
    }
}
