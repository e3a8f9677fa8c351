/*
 * Dialog button handler that only dismisses the dialog; the stored NameCard is kept but onClick
 * never reads it.
 */
package com.galmeto.meshow.main;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final NameCard card;

	DismissDialogListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
	}
}
