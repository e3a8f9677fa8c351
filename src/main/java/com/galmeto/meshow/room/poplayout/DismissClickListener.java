/*
 * Dismisses the change-car dialog on cancel; the parent listener is stored but not used by the
 * click.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final CarSelectListener parent;
	final Dialog dialog;
	
	DismissClickListener(CarSelectListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
