/*
 * Cancel listener that holds the AdventureBuyListener it was built with; its onCancel body is
 * empty, so cancelling the dialog triggers nothing more.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final AdventureBuyListener owner;

	DialogCancelListener(AdventureBuyListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
