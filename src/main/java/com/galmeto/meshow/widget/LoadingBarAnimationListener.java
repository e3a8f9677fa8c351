/*
 * An animation listener bound to one loading bar whose start, repeat and end callbacks do nothing.
 */
package com.galmeto.meshow.widget;

import android.view.animation.Animation;

/**
 * Animation listener
 */
final class LoadingBarAnimationListener implements Animation.AnimationListener{

	final AnimLoadingBar loadingBar;

	LoadingBarAnimationListener(AnimLoadingBar loadingBar) {
		this.loadingBar = loadingBar;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
