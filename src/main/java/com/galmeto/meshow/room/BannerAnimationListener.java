/*
 * Listens to the banner fade-out started by BannerHandler; when it ends, it tells the banner's
 * callback, if one is set, and then takes the banner view out of layout.
 */
package com.galmeto.meshow.room;

import android.view.View;
import android.view.animation.Animation;

final class BannerAnimationListener implements Animation.AnimationListener {
	final BannerHandler handler;
	final boolean flag;

	BannerAnimationListener(BannerHandler handler, boolean flag) {
		this.handler = handler;
		this.flag = flag;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (handler.banner.listener != null) {
			handler.banner.listener.onBannerHidden(flag);
		}
		// The view is hidden only here, so it stays visible for the whole fade-out.
		handler.banner.bannerView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
