/*
 * Click handler for ChoiceDialog's second row: it dismisses the dialog, then reports option 1.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.view.View;

final class ChoiceOption1Listener implements View.OnClickListener {
	final Dialog dialog;
	
	final ChoiceDialog owner;
	
	ChoiceOption1Listener(ChoiceDialog choiceDialog, Dialog dialog) {
		owner = choiceDialog;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// The owner's listener is read at click time, not at construction.
		if (owner.listener != null)
			owner.listener.onOptionSelected(1, owner.type, owner.text);
	}
}
