/*
 * View click listener that only dismisses the dialog given at construction; the clicked view
 * itself is ignored.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener2
        implements View.OnClickListener
{
    final Dialog dialog;

    DialogDismissListener2(Dialog paramDialog)
    {
        this.dialog = paramDialog;
    }

    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
    }
}
