/*
 * Tracks the control-bar fade animation of a VideoPlayView: the showing flag is set while the
 * animation runs, and when it ends the flag is cleared and the bar is hidden.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;
import android.view.animation.Animation;

final class AnimationStateListener
	implements android.view.animation.Animation.AnimationListener
{
	final VideoPlayView owner;

	AnimationStateListener(VideoPlayView owner)
	{
		this.owner = owner;
	}

	public final void onAnimationEnd(Animation animation)
	{
		this.owner.isShowing = false;
		this.owner.controlBar.setVisibility(View.INVISIBLE);
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
		this.owner.isShowing = true;
	}
}
