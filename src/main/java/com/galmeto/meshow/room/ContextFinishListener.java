/*
 * On any dialog button, finishes the stored context if it is an Activity; the instanceof test also
 * rules out null, so a null context leaves everything unchanged.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class ContextFinishListener
        implements DialogInterface.OnClickListener
{
    final Context context;

    ContextFinishListener(Context paramContext)
    {
        this.context = paramContext;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if ((this.context != null) && ((this.context instanceof Activity)))
            ((Activity)this.context).finish();
    }
}
