/*
 * Only afterTextChanged acts, on the text's length after each change; the other two methods are
 * empty because TextWatcher requires them.
 */
package com.galmeto.meshow.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the field has text.
 */
final class EditDeleteButtonWatcher implements TextWatcher {
	final EditDeleteButton editDelete;

	EditDeleteButtonWatcher(EditDeleteButton editDelete) {
		this.editDelete = editDelete;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			editDelete.clearButton.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
			editDelete.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
