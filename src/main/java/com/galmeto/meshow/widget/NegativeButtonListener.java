/*
 * The builder's listener, if set, runs with BUTTON_NEGATIVE while the dialog is still showing; the
 * dialog is then dismissed whether or not a listener was set.
 */
package com.galmeto.meshow.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Negative button listener
 */
final class NegativeButtonListener implements View.OnClickListener{
	final DialogBuilder builder;

	NegativeButtonListener(DialogBuilder builder){
		this.builder = builder;
	}

	@Override
	public final void onClick(View v) {
		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		builder.dialog.dismiss();
	}
}
