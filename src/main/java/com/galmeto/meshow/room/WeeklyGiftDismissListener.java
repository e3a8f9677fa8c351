/*
 * Click listener for a weekly gift dialog that dismisses the dialog on any click; it also keeps
 * the WeeklyGiftStartView it was created for.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.view.View;

final class WeeklyGiftDismissListener
        implements View.OnClickListener
{
    final WeeklyGiftStartView view;
    final Dialog dialog;

    WeeklyGiftDismissListener(WeeklyGiftStartView paramWeeklyGiftStartView, Dialog paramDialog)
    {
        this.view = paramWeeklyGiftStartView;
        this.dialog = paramDialog;
    }

    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
    }
}
