/*
 * View click handler that dismisses the given dialog and then finishes the room activity.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.view.View;

final class FinishDialogClickListener implements View.OnClickListener {
	final ChatRoom room;
	final Dialog dialog;

	FinishDialogClickListener(final ChatRoom room, final Dialog d) {
		this.room = room;
		this.dialog = d;
	}

	@Override
    public final void onClick(final View v) {
		this.dialog.dismiss();
		this.room.finish();
    }
}
