/*
 * Sends each click on the card's photo grid one of two ways, chosen by the clicked view's tag.
 */
package com.galmeto.meshow.main;

import android.view.View;

import com.galmeto.meshow.struct.PhotoInfo;

/**
 * A photo cell (tagged with its PhotoInfo) opens the viewer at that photo; the untagged "+" cell
 * asks for a new photo for the album.
 */
final class PhotoClickListener implements View.OnClickListener {

	final NameCard card;

	PhotoClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(View v) {
		if (v.getTag() instanceof PhotoInfo) {
			// The viewer index is the tag's position in the card's photo list, found by indexOf,
			// so a tag not in that list gives -1.
			NameCard.showPhotoViewer(card, card.cardData.getPhotos().indexOf(v.getTag()));
		} else {
			NameCard.selectAvatarAction(card);
			NameCard.showPhotoSourceDialog(card);
		}
	}

}
