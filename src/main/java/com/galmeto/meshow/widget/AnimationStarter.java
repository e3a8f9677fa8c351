package com.galmeto.meshow.widget;

/**
 * Animation Starter.
 * @see 	Runnable
 */
final class AnimationStarter implements Runnable {
	/**
	 * The bar whose animation is started when this runnable runs on the UI thread.
	 */
	final AnimProgressBar progressBar;

	/**
	 * Constructor
	 * @param progressBar AnimProgressBar  
	 */
	AnimationStarter(AnimProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * @see 	Runnable
	 */
	@Override
	public final void run() {
		progressBar.animation.start();
	}
}
