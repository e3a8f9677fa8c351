/*
 * Cancel listener for the song payment recharge dialog; cancelling runs no code here.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class PaymentCancelListener implements DialogInterface.OnCancelListener {
	final ChoiceSongPayListener payment;
	PaymentCancelListener(final ChoiceSongPayListener listener) {
		this.payment = listener;
	}

	@Override
    public final void onCancel(final DialogInterface dialog) {
    }
}
