/*
 * Closes the delete-confirmation dialog built by MessageImageClickListener, dismissing it without
 * sending any delete request.
 */
package com.galmeto.meshow.dynamic;

import android.app.Dialog;
import android.view.View;

/**
 * 取消删除对话框
 */
final class CancelDialogListener implements View.OnClickListener{
    final MessageImageClickListener parentListener;
    final Dialog d;

    CancelDialogListener(MessageImageClickListener parentListener2, Dialog d2) {
        parentListener = parentListener2;
        d = d2;
    }

    @Override
    public final void onClick(View v) {
        d.dismiss();
    }
}
