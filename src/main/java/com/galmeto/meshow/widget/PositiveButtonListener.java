/*
 * Forwards a positive-button click to the builder's listener, if one is set, with the dialog made
 * by DialogBuilder.create and BUTTON_POSITIVE. It then dismisses that dialog whether or not a
 * listener was set.
 */
package com.galmeto.meshow.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Positive button listener
 */
final class PositiveButtonListener implements View.OnClickListener{
	final DialogBuilder builder;

	PositiveButtonListener(DialogBuilder builder){
		this.builder = builder;
	}

	@Override
	public final void onClick(View v) {
		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
		}
		builder.dialog.dismiss();
	}
}
