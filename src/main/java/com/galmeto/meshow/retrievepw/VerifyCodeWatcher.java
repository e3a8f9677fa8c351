/*
 * Keeps the code field to ASCII digits, at most 6, and enables the next button only at exactly 6.
 * onTextChanged stores the new text in lastText and afterTextChanged decides by its length. When
 * the text is too long or holds a non-digit, it deletes the character before the cursor and writes
 * the text back with setText, which triggers this watcher again.
 */
package com.galmeto.meshow.retrievepw;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

final class VerifyCodeWatcher implements TextWatcher {

	/**
	 * Set by onTextChanged, which runs before afterTextChanged for each edit, so it is non-null
	 * when afterTextChanged reads it.
	 */
	private CharSequence lastText;
	private int selectionStart;
	private int selectionEnd;
	final VerifyCodeActivity activity;

	VerifyCodeWatcher(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	/**
	 * An empty string matches, so clearing the field counts as all digits and only disables the
	 * button.
	 */
	private static boolean isDigits(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
		selectionStart = activity.verifyCodeEditText.getSelectionStart();
		selectionEnd = activity.verifyCodeEditText.getSelectionEnd();
		if (lastText.length() > 6) {
			// Deleting from one before the cursor through the selection end removes what was just
			// typed; typing a 7th digit at the end removes that digit.
			arg0.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			activity.verifyCodeEditText.setText(arg0);
			activity.verifyCodeEditText.setSelection(tempSelection);
		} else if (lastText.length() == 6) {
			activity.nextBtn.setEnabled(true);
			if (!isDigits(arg0.toString())) {
				if (arg0.length() > 0) {
					arg0.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					activity.verifyCodeEditText.setText(arg0);
					activity.verifyCodeEditText.setSelection(tempSelection);
				}
			}
		} else {
			// Below 6 characters the next button stays disabled, so a short code cannot be
			// submitted with it.
			activity.nextBtn.setEnabled(false);
			if (!isDigits(arg0.toString())) {
				if (arg0.length() > 0) {
					arg0.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					activity.verifyCodeEditText.setText(arg0);
					activity.verifyCodeEditText.setSelection(tempSelection);
				}
			}
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, int start,
			int before, int count) {
		this.lastText = s;
	}

}
