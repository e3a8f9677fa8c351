/*
 * Click handler that asks the owning NameCard to refresh its price text on every tap.
 */
package com.galmeto.meshow.main;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

	final NameCard card;

	ActionClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(View v) {
		card.refreshPriceText();
	}

}
