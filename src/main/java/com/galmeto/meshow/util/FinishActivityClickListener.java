/*
 * A dialog button listener that finishes the given activity when built with finish true, then
 * always resets the UserManager session; it does not dismiss the dialog itself.
 */
package com.galmeto.meshow.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.galmeto.meshow.UserManager;

final class FinishActivityClickListener
        implements DialogInterface.OnClickListener {
    final boolean finish;
    final Activity activity;

    FinishActivityClickListener(boolean finish, Activity activity) {
        this.finish = finish;
        this.activity = activity;
    }


    public final void onClick(DialogInterface dialogInterface, int which) {
        if (finish)
            this.activity.finish();
        UserManager.getInstance().resetSession();
    }
}
