package com.galmeto.meshow.main;

import android.view.View;

/**
 * On the user's own card, a long press on the dynamics button asks for a photo to post as a new
 * dynamic (NameCard.onActivityResult opens UserDynamicNew with it).
 */
final class DynamicLongClickListener implements View.OnLongClickListener {

	final NameCard card;

	DynamicLongClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (!card.isSelfCard) {
			return false;
		}
		NameCard.selectDynamicAction(card);
		NameCard.showPhotoSourceDialog(card);
		return true;
	}

}
