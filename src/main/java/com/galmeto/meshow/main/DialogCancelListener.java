/*
 * Runs when the ShowDialogRunnable dialog is cancelled, for example by back while it is
 * cancelable, and closes the whole game activity.
 */
package com.galmeto.meshow.main;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ShowDialogRunnable parent;
    DialogCancelListener(ShowDialogRunnable runnable) {
        parent = runnable;
    }

    public final void onCancel(DialogInterface dialog) {
        parent.gameInterface.activity.finish();
    }
}
