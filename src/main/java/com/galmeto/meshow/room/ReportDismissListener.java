/*
 * On click, calls createTask10005022 on the shared HttpManager with the arguments 10000001 and 2,
 * then dismisses the dialog.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.view.View;

import com.galmeto.meshow.http.HttpManager;

final class ReportDismissListener
        implements View.OnClickListener
{
    final Dialog dialog;

    ReportDismissListener(Dialog paramDialog)
    {
        this.dialog = paramDialog;
    }

    public final void onClick(View paramView)
    {
        HttpManager.getInstance().createTask10005022(10000001, 2);
        this.dialog.dismiss();
    }
}
