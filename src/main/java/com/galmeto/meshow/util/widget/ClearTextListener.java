/*
 * Empties the owning EditDelete's text field on click, and that text change lets
 * ClearButtonWatcher hide the clear button again.
 */
package com.galmeto.meshow.util.widget;

import android.view.View;

/**
 * Clear text listener
 */
final class ClearTextListener implements View.OnClickListener{
	final EditDelete editDelete;

	ClearTextListener(EditDelete editDelete) {
		this.editDelete = editDelete;
	}

	@Override
	public final void onClick(View v) {
		editDelete.input.setText("");
	}

}
