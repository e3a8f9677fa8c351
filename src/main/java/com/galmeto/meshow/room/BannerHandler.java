/*
 * Runs GiftBanner's show and hide requests on the handler's thread. What 1 makes the banner
 * visible and fades it in; what 2 fades it out and leaves the final hide to
 * BannerAnimationListener.
 */
package com.galmeto.meshow.room;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galmeto.meshow.R;

final class BannerHandler extends Handler {

	final GiftBanner banner;

	BannerHandler(GiftBanner banner) {
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			final Animation anim = AnimationUtils.loadAnimation(banner.context, R.anim.kk_alpah_in);
			banner.bannerView.setVisibility(View.VISIBLE);
			banner.bannerView.startAnimation(anim);
			break;
		case 2:
			// An arg1 of 1 marks the timed hide that showGift schedules; any other value, such as
			// the 0 that hide sends, gives false.
			boolean hidden = msg.arg1 == 1;
			Animation anim2 = AnimationUtils.loadAnimation(banner.context, R.anim.kk_alpah_out);
			anim2.setAnimationListener(new BannerAnimationListener(this,hidden));
			banner.bannerView.startAnimation(anim2);
			break;
		}
	}
}
