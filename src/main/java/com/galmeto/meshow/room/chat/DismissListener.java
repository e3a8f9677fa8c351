/*
 * Click listener that only dismisses the dialog given at construction and leaves the history
 * screen's shared state untouched.
 */
package com.galmeto.meshow.room.chat;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissListener implements OnClickListener {

    private final RoomMessageHistory history;

    final Dialog dialog;

    DismissListener(RoomMessageHistory roomMessageHistory, Dialog dialog2) {
        this.history = roomMessageHistory;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
