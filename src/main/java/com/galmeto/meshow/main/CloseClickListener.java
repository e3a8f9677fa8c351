/*
 * Click handler that finishes the owning NameCard activity on any tap, closing the screen.
 */
package com.galmeto.meshow.main;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final NameCard card;

	CloseClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(View v) {
		card.finish();
	}

}
