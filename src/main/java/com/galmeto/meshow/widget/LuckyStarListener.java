/*
 * show() must come before start(), which uses tipView without a null check. The view is added to
 * the activity's content frame, centred, at its wrap_content size. stop() removes it from its
 * parent and clears the field, so a second stop() or a release() does nothing.
 */
package com.galmeto.meshow.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmeto.meshow.R;

/**
 * The lucky star greeting the room shows once a day: show() puts it over the room, start() fades
 * it in, and stop() or release() takes it away.
 */
public final class LuckyStarListener {
	private final Activity room;
	private TextView tipView;

	public LuckyStarListener(Activity room) {
		this.room = room;
	}

	public final void show() {
		tipView = new TextView(room);
		tipView.setText(R.string.kk_room_luckystar_welcome);
		tipView.setGravity(Gravity.CENTER);
		tipView.setBackgroundResource(R.drawable.kk_luckystar_pop);
		((ViewGroup) room.findViewById(android.R.id.content)).addView(tipView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public final void start() {
		// This only animates; show() has already made the view visible.
		tipView.startAnimation(AnimationUtils.loadAnimation(room, R.anim.anim_lucky_star_in));
	}

	public final void stop() {
		if (tipView != null) {
			tipView.clearAnimation();
			((ViewGroup) tipView.getParent()).removeView(tipView);
			tipView = null;
		}
	}

	public final void release() {
		stop();
	}
}
