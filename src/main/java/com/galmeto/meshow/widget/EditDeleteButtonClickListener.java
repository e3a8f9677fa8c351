/*
 * setText runs the field's TextWatchers just as typing does, so the button's visibility follows
 * with no extra code here.
 */
package com.galmeto.meshow.widget;

import android.view.View;

/**
 * Clears the field; the watcher then hides the button.
 */
final class EditDeleteButtonClickListener implements View.OnClickListener {
	final EditDeleteButton editDelete;

	EditDeleteButtonClickListener(EditDeleteButton editDelete) {
		this.editDelete = editDelete;
	}

	@Override
	public final void onClick(View v) {
		editDelete.input.setText("");
	}
}
