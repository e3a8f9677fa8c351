/*
 * Keeps the phone field to ASCII digits, at most 11, and enables the next button only at exactly
 * 11. onTextChanged records the new text and afterTextChanged acts on its length. When the text is
 * too long or holds a non-digit, it removes the character before the cursor and writes the text
 * back with setText, which runs this watcher again.
 */
package com.galmeto.meshow.retrievepw;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

final class PhoneNumberWatcher implements TextWatcher {

	/**
	 * Latest text from onTextChanged, which the framework calls before afterTextChanged for each
	 * edit, so it is set when afterTextChanged reads it.
	 */
	private CharSequence s;
	final ForgotPassWordActivity activity;
	private int editStart;
	private int editEnd;
	PhoneNumberWatcher(ForgotPassWordActivity activity) {
		this.activity = activity;
	}

	/**
	 * Accepts only runs of 0-9, including the empty string, so an empty field passes; the pattern
	 * is compiled anew on every call.
	 */
	private static boolean isDigits(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
		editStart = activity.phoneNumberEditText.getSelectionStart();
		editEnd = activity.phoneNumberEditText.getSelectionEnd();
		//reach limit of phone number
		if (s.length() > 11) {
			// The delete range starts one before the cursor and runs to the selection end, so with
			// the cursor right after a 12th digit, that digit is the one removed.
			arg0.delete(editStart - 1, editEnd);
			int tempSelection = editStart;
			activity.phoneNumberEditText.setText(arg0);
			activity.phoneNumberEditText.setSelection(tempSelection);

		//enable next button
		} else if (s.length() == 11) {
			activity.nextBtn.setEnabled(true);
			if (!isDigits(arg0.toString())) {
				if (arg0.length() > 0) {
					arg0.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					activity.phoneNumberEditText.setText(arg0);
					activity.phoneNumberEditText.setSelection(tempSelection);
				}
			}

		} else {
			activity.nextBtn.setEnabled(false);
			if (!isDigits(arg0.toString())) {
				if (arg0.length() > 0) {
					arg0.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					activity.phoneNumberEditText.setText(arg0);
					activity.phoneNumberEditText.setSelection(tempSelection);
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
		this.s = s;
	}
}
