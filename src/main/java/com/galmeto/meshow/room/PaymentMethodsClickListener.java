/*
 * Opens the payment methods screen, found by class name, and passes the song chooser's roomId
 * under "PaymentMethods.roomid". A missing class only prints a stack trace.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentMethodsClickListener implements DialogInterface.OnClickListener {
	final ChoiceSongPayListener payment;
	PaymentMethodsClickListener(final ChoiceSongPayListener listener) {
		this.payment = listener;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		
		try {
			final Class<?> paymentMethodsActivityClass = Class.forName("com.galmeto.meshow.fillmoney.PaymentMethods");
			Intent forgotPasswdIntent = new Intent(this.payment.song, paymentMethodsActivityClass);
			forgotPasswdIntent.putExtra("PaymentMethods.roomid", this.payment.song.roomId);
			this.payment.song.startActivity(forgotPasswdIntent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    }
}
