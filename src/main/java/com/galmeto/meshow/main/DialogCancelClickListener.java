/*
 * Negative button of the dialog built by ShowDialogRunnable. It reports choice 0 with the dialog's
 * two parameters to the page through loadErrorJsUrl, then dismisses the dialog and leaves the
 * activity open.
 */
package com.galmeto.meshow.main;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    final ShowDialogRunnable parent;
    DialogCancelClickListener(ShowDialogRunnable runnable, Dialog dialog) {
        parent = runnable;
        this.dialog = dialog;
    }
    public final void onClick(View v) {
        parent.gameInterface.activity.loadErrorJsUrl(parent.param1, parent.param2, 0);
        dialog.dismiss();
    }
}
