/*
 * Lets a dialog made for a ChoiceSongPayListener be cancelled with no side effects: onCancel
 * returns at once and touches no state.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

/**
 * <code>OnCancelListener</code> for a dialog; cancelling does nothing.
 */
final class RoomDialogCancelListener implements DialogInterface.OnCancelListener {
    final ChoiceSongPayListener owner;

	RoomDialogCancelListener(ChoiceSongPayListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
