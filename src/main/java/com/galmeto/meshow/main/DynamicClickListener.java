/*
 * Click handler for the card's dynamic section. When the card data's dynamic count is above zero,
 * it opens UserDynamicList with that data; a count of zero or less shows a no-dynamic toast
 * instead.
 */
package com.galmeto.meshow.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.dynamic.UserDynamicList;
import com.galmeto.meshow.util.AppUtils;

final class DynamicClickListener implements View.OnClickListener {

	final NameCard card;

	DynamicClickListener(NameCard card) {
		this.card = card;
	}

	/**
	 * 动态栏的点击
	 */
	@Override
	public final void onClick(View v) {
		if (card.cardData.getDynamicCount() > 0) {
			Intent intent = new Intent(card, UserDynamicList.class);
			Bundle b = new Bundle();
			// The whole card data object is passed as a serializable extra under the key userinfo.
			b.putSerializable("userinfo", card.cardData);
			intent.putExtras(b);

			card.startActivity(intent);
		} else {
			AppUtils.showToastById(card, R.string.kk_no_dynamic);
		}
	}

}
