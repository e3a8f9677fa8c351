/*
 * Runnable that GiftBanner.showGift posts to its handler to put the gift sender's nickname into
 * the banner's text view on the handler's thread.
 */
package com.galmeto.meshow.room;

import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.UserProfile;

final class GiftTextUpdater implements Runnable {

	final GiftBanner banner;
	final UserProfile gift;

	GiftTextUpdater(GiftBanner giftBanner, UserProfile entity) {
		banner = giftBanner;
		gift = entity;
	}

	@Override
	public void run() {
		TextView textview = (TextView) banner.bannerView.findViewById(R.id.send_gift_text);
		textview.setText(gift.getNickName());
	}
}
