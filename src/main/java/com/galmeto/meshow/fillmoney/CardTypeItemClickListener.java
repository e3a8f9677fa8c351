/*
 * Passes the tapped row position unchanged to FillMoney.selectPayType, so the list order must
 * match the numbering selectPayType uses.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;
import android.widget.AdapterView;

/**
 * Card type picked from the drop-down: shows that type's amounts.
 */
final class CardTypeItemClickListener implements AdapterView.OnItemClickListener {
	final FillMoney activity;

	CardTypeItemClickListener(FillMoney activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectPayType(position);
	}
}
