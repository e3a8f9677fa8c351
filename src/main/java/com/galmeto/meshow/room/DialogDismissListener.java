/*
 * Click handler that dismisses the dialog it was built with; RoomUtil sets it on the gift dialog's
 * cancel button.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	final Dialog dialog;

	DialogDismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
