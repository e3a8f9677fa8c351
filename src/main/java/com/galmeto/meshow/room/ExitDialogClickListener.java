/*
 * Dismisses the dialog, then finishes the room activity.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final ChatRoom room;
	ExitDialogClickListener(final ChatRoom room) {
		this.room = room;
	}

	@Override
	public final void onClick(final DialogInterface dlgInterface, final int which) {
		dlgInterface.dismiss();
		this.room.finish();
	}
}
