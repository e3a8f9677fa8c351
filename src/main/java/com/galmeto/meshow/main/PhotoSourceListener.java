package com.galmeto.meshow.main;

import android.content.DialogInterface;

/**
 * Photo source choice on the card: 0 takes a photo, 1 picks one from the gallery. Either result is
 * uploaded to the card's album.
 */
final class PhotoSourceListener implements DialogInterface.OnClickListener {

	final NameCard card;

	PhotoSourceListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		NameCard.selectAvatarAction(card);
		if (which == 0) {
			NameCard.takePhoto(card);
		} else if (which == 1) {
			NameCard.pickPhotoFromGallery(card);
		}
	}

}
