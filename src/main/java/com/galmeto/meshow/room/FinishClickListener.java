/*
 * Finishes the room activity on the button press without calling dismiss on the dialog first.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	final ChatRoom room;
	FinishClickListener(final ChatRoom room) {
		this.room = room;
	}

	@Override
	public final void onClick(final DialogInterface dlgInterface, final int which) {
		room.finish();
	}
}
