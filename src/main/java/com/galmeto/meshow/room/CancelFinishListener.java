/*
 * When a dialog is cancelled, logs the event under the "RoomUtil" tag and finishes the context,
 * which must be an Activity because it is cast without a check.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.galmeto.meshow.util.Logger;

final class CancelFinishListener
        implements DialogInterface.OnCancelListener
{
    final Context context;

    CancelFinishListener(Context paramContext)
    {
        this.context = paramContext;
    }

    public final void onCancel(DialogInterface paramDialogInterface)
    {
        Logger.verbose("RoomUtil", "onCancel");
        ((Activity)this.context).finish();
    }
}
