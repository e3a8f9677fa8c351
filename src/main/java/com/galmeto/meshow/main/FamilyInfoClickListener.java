package com.galmeto.meshow.main;

import android.content.Intent;
import android.view.View;

/**
 * Opens the family of the card's medal (tag: family id). The family screen is not part of this
 * plug-in, so the click does nothing when its class is absent.
 */
final class FamilyInfoClickListener implements View.OnClickListener {

	final NameCard card;

	FamilyInfoClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent intent = new Intent(card, Class.forName("com.galmeto.meshow.family.FamilyInfoActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("familyId", (Integer) v.getTag());
			card.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
