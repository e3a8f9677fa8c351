/*
 * Fills AlipayActivity's amount input with the preset string at the tapped grid position, so items
 * must be in the same order as the grid's cells.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;
import android.widget.AdapterView;

final class AlipayItemClickListener implements AdapterView.OnItemClickListener {
	AlipayItemClickListener(AlipayActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	final AlipayActivity activity;

	final String[] items;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		activity.moneyInput.clearFocus();
		activity.moneyInput.setText(this.items[position]);
	}
}
