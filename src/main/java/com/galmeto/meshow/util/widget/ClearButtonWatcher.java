/*
 * Shows the owning EditDelete's clear button while its text field holds any text and removes the
 * button from the layout once the field is empty; only the after-change callback does anything.
 */
package com.galmeto.meshow.util.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * EditText watcher for the clear button
 */
final class ClearButtonWatcher implements TextWatcher{
	final EditDelete editDelete;

	ClearButtonWatcher(EditDelete editDelete) {
		this.editDelete = editDelete;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			editDelete.clearButton.setVisibility(View.VISIBLE);
		} else {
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
