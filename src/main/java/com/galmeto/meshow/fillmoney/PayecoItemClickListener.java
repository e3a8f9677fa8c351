/*
 * Maps a grid tap to the amount input by position, so items must be in the same order as the
 * grid's rows.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;
import android.widget.AdapterView;

/**
 * Fills the amount input with the preset at the tapped position, after clearing focus.
 */
final class PayecoItemClickListener implements AdapterView.OnItemClickListener {
	final PayecoActivity activity;

	final String[] items;

	PayecoItemClickListener(PayecoActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.amountInput.clearFocus();
		// setText fires the field's TextWatchers, including a PayecoGridAdapter attached to it,
		// which then marks the tapped cell as selected.
		activity.amountInput.setText(items[position]);
	}
}
