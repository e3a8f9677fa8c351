/*
 * Hands every click to the card's openEditCard and keeps no state beyond the card.
 */
package com.galmeto.meshow.main;

import android.view.View;

/**
 * Opens the editor of the signed-in user's own card.
 */
final class ResetClickListener implements View.OnClickListener {

	final NameCard card;

	ResetClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(View v) {
		card.openEditCard();
	}

}
