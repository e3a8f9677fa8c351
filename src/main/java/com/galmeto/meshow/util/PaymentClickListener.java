/*
 * The OK handler for PaymentDialog: it opens the PaymentMethods activity, which it looks up by
 * class name at run time, then dismisses the dialog.
 */
package com.galmeto.meshow.util;

import android.content.Intent;
import android.view.View;

final class PaymentClickListener
        implements View.OnClickListener {
    final PaymentDialog paymentDialog;

    PaymentClickListener(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }


    public final void onClick(View view) {
        Intent intent;
        try {
            intent = new Intent(this.paymentDialog.context, Class.forName("com.galmeto.meshow.fillmoney.PaymentMethods"));
            // Zero, the value the one-argument constructor leaves, means no room, so the extra is
            // left out; if the class can't be loaded, the error is printed and the dialog stays
            // open.
            if (this.paymentDialog.roomId > 0)
                intent.putExtra("PaymentMethods.roomid", this.paymentDialog.roomId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        this.paymentDialog.context.startActivity(intent);
        this.paymentDialog.dismiss();
    }
}
