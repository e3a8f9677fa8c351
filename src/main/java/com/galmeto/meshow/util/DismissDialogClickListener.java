/*
 * The cancel handler that PaymentDialog uses in mode 1: it dismisses that dialog, then calls
 * createTask10005022 on the HttpManager singleton with the same value for both arguments.
 */
package com.galmeto.meshow.util;

import android.view.View;

import com.galmeto.meshow.http.HttpManager;

final class DismissDialogClickListener
        implements android.view.View.OnClickListener {
    final PaymentDialog dialog;

    DismissDialogClickListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }


    public final void onClick(View view) {
        this.dialog.dismiss();
        HttpManager.getInstance().createTask10005022(10000007, 10000007);
    }

}
