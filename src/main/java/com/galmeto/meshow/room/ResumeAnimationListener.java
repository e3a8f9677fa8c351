/*
 * Animation callback attached to the member list's exit animation in room message 112; when that
 * animation ends it resumes and shows the top marquee, but only if the marquee reports itself
 * running.
 */
package com.galmeto.meshow.room;

import android.view.View;
import android.view.animation.Animation;

final class ResumeAnimationListener implements Animation.AnimationListener {
	final RoomMessageHandler handler;
	
	ResumeAnimationListener(RoomMessageHandler roomMessageHandler) {
		handler = roomMessageHandler;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		if (handler.room.topMarqueeView.isRunning()) {
			handler.room.topMarqueeView.onResume();
	    	handler.room.topMarqueeView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}

}
