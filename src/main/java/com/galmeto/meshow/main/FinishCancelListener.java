/*
 * Dialog cancel handler that finishes the owning NameCard, so cancelling the dialog also closes
 * the card screen.
 */
package com.galmeto.meshow.main;

import android.content.DialogInterface;

final class FinishCancelListener implements DialogInterface.OnCancelListener {

	final NameCard card;

	FinishCancelListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		card.finish();
	}

}
