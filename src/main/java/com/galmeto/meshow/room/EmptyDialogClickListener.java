/*
 * Dialog button handler whose click does nothing; it only holds the AdventureBuyListener passed in
 * at construction.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final AdventureBuyListener owner;

	EmptyDialogClickListener(AdventureBuyListener dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		// nothing to do
	}
}
