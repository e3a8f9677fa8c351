/*
 * Does the same as DialogDismissExitListener: it dismisses the dialog, then finishes the stored
 * context only when it is a non-null Activity.
 */
package com.galmeto.meshow.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class DialogDismissFinishListener
        implements DialogInterface.OnClickListener {
    final Context context;

    DialogDismissFinishListener(Context context) {
        this.context = context;
    }


    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if ((this.context != null) && ((this.context instanceof Activity)))
            ((Activity) this.context).finish();
    }
}
