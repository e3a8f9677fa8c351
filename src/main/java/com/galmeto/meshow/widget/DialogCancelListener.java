/*
 * cancelListener is read at cancel time, so one set on the builder after this object exists still
 * runs; with none set, the cancel goes nowhere.
 */
package com.galmeto.meshow.widget;

import android.content.DialogInterface;

/**
 * Passes the dialog's cancel on to the builder's cancel listener, if one was set.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final DialogBuilder builder;

	DialogCancelListener(DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (builder.cancelListener != null) {
			builder.cancelListener.onCancel(dialog);
		}
	}
}
