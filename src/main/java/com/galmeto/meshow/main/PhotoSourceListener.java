/*
 * Acts on the index of the chosen item in the photo source dialog.
 */
package com.galmeto.meshow.main;

import android.content.DialogInterface;

/**
 * Photo source choice on the card: 0 takes a photo, 1 picks one from the gallery. The card's
 * photoAction, set by whoever showed the choice, decides where the result goes.
 */
final class PhotoSourceListener implements DialogInterface.OnClickListener {

	final NameCard card;

	PhotoSourceListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before either action, and any index other than 0 or 1 only
		// dismisses it.
		dialog.dismiss();
		if (which == 0) {
			NameCard.takePhoto(card);
		} else if (which == 1) {
			NameCard.pickPhotoFromGallery(card);
		}
	}

}
