/*
 * Click handler that calls AppUtils.noOp and dismisses the card's popup; it sends no request.
 */
package com.galmeto.meshow.main;

import android.view.View;

import com.galmeto.meshow.util.AppUtils;

final class RefreshClickListener implements View.OnClickListener {

	final NameCard card;

	RefreshClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(View v) {
		AppUtils.noOp();
		card.popLayout.dismiss();
	}

}
