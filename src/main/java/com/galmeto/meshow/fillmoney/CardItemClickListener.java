/*
 * Stores the amount for the tapped row into FillMoney2.cardMoney, looked up by row position.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;
import android.widget.AdapterView;

/**
 * Card value picked from the drop-down (the rows of payment_card_money_list).
 */
final class CardItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Row i maps to entry i, so row 3 sets 50; any row past the seventh would throw.
	 */
	private static final int[] CARD_MONEY = { 10, 20, 30, 50, 100, 300, 500 };

	final FillMoney2 activity;

	CardItemClickListener(FillMoney2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.cardMoney = CARD_MONEY[position];
	}
}
