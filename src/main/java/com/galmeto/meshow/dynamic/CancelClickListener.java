/*
 * Click listener for the delete dialog's cancel button; it only dismisses the dialog and leaves
 * the list unchanged.
 */
package com.galmeto.meshow.dynamic;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final DynamicListAdapter adapter;
	final Dialog dialog;
	CancelClickListener(DynamicListAdapter adapter, Dialog dialog) {
    	this.adapter = adapter;
	    this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
