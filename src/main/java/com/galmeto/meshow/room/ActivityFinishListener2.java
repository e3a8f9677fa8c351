/*
 * Dialog button listener that finishes the held activity and does nothing when it is null; the
 * button index is ignored, so any button closes it.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityFinishListener2
        implements DialogInterface.OnClickListener
{
    final Activity activity;

    ActivityFinishListener2(Activity paramActivity)
    {
        this.activity = paramActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if ((this.activity != null) && ((this.activity instanceof Activity)))
            this.activity.finish();
    }
}
