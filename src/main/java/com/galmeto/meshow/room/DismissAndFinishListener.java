/*
 * On click, dismisses the dialog first and then finishes the context if it is an Activity; the
 * dismiss runs even when the context is null or is not an Activity.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class DismissAndFinishListener
        implements View.OnClickListener
{
    final Dialog dialog;
    final Context context;

    DismissAndFinishListener(Dialog paramDialog, Context paramContext)
    {
        this.dialog = paramDialog;
        this.context = paramContext;
    }

    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
        if ((this.context != null) && ((this.context instanceof Activity)))
            ((Activity)this.context).finish();
    }
}
