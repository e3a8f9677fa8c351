/*
 * One object is both the long-press listener and the OK listener of the dialog it shows: the press
 * stores the pressed photo in photo, and OK deletes that stored photo.
 */
package com.galmeto.meshow.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.PhotoInfo;

/**
 * On the user's own card, a long press on a photo asks to delete it (10004002).
 */
final class PhotoLongClickListener implements View.OnLongClickListener, DialogInterface.OnClickListener {

	final NameCard card;
	PhotoInfo photo;

	PhotoLongClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (!card.isSelfCard || !(v.getTag() instanceof PhotoInfo)) {
			// Returning false leaves the press unconsumed on other users' cards and on cells
			// without a PhotoInfo tag.
			return false;
		}
		photo = (PhotoInfo) v.getTag();
		new AlertDialog.Builder(card).setMessage(R.string.kk_delete_photo_confirm)
				.setPositiveButton(R.string.kk_alert_dialog_ok, this)
				.setNegativeButton(R.string.kk_cancel, null).show();
		// Returning true consumes the press once the dialog is up.
		return true;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NameCard.deletePhoto(card, photo);
	}

}
