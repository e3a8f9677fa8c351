/*
 * Positive button of the ShowDialogRunnable dialog.
 */
package com.galmeto.meshow.main;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

final class DialogOkListener implements View.OnClickListener {
    final Dialog dialog;
    final ShowDialogRunnable parent;
    DialogOkListener(ShowDialogRunnable runnable, Dialog dialog) {
        parent = runnable;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        // A "back" type closes the activity. Any other type, including null or empty, reports
        // choice 1 with both parameters through loadErrorJsUrl and dismisses the dialog.
        if (!TextUtils.isEmpty(parent.type) && parent.type.equals("back")) {
            parent.gameInterface.activity.finish();
        } else {
            parent.gameInterface.activity.loadErrorJsUrl(parent.param1, parent.param2, 1);
            dialog.dismiss();
        }
    }
}
