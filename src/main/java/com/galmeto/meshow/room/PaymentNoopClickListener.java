/*
 * Negative-button handler for the song price confirm dialog; pressing it runs no code here.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class PaymentNoopClickListener implements DialogInterface.OnClickListener {
	final ChoiceSongPayListener payment;
	PaymentNoopClickListener(final ChoiceSongPayListener listener) {
		this.payment = listener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
    }
}
