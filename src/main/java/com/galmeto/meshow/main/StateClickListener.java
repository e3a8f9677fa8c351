/*
 * Click handler that calls togglePopup(true) on the owning NameCard on every tap.
 */
package com.galmeto.meshow.main;

import android.view.View;

final class StateClickListener implements View.OnClickListener {

	final NameCard card;

	StateClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(View v) {
		card.togglePopup(true);
	}

}
