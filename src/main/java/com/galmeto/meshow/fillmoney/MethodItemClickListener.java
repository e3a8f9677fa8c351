/*
 * Copies a preset label into the amount input, choosing the label list by the activity's current
 * payType.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;
import android.widget.AdapterView;

/**
 * Fills the amount input with the tapped preset of the chosen card type.
 */
final class MethodItemClickListener implements AdapterView.OnItemClickListener {
	final FillMoney activity;

	MethodItemClickListener(FillMoney activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// payType 0 picks methodLabelsA, 1 picks methodLabelsB and any other value picks
		// methodLabelsC; payType 1 with row 2 writes methodLabelsB[2].
		String[] items = activity.payType == 0 ? activity.methodLabelsA
				: activity.payType == 1 ? activity.methodLabelsB : activity.methodLabelsC;
		activity.moneyInput.clearFocus();
		activity.moneyInput.setText(items[position]);
	}
}
