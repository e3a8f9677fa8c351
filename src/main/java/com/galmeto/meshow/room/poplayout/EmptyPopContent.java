/*
 * A popup content with no visible body: a blank view on a transparent background that spans the
 * full width and slides in with the top animation. The view is created on first request and
 * dropped by release.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;

public final class EmptyPopContent implements PopupContent {
	private Context context;
	private View view;

	public EmptyPopContent(Context ctx) {
		context = ctx;
	}

	@Override
	public final View getView() {
		if (view == null) {
			view = new View(context);
		}
		return view;
	}

	@Override
	public final void release() {
		view = null;
	}

	@Override
	public final int getOffsetX() {
		return 0;
	}

	@Override
	public final int getOffsetY() {
		// Sits 220 density-scaled pixels above the long screen side. For example, with a long side
		// of 1280 and density 2 it gives 1280 - 440 = 840.
		return (int) (AppConstants.longSide - 220 * AppConstants.density);
	}

	@Override
	public final int getWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public final int getAnimStyle() {
		return R.style.AnimTop;
	}

	@Override
	public final Drawable getBackground() {
		return context.getResources().getDrawable(android.R.color.transparent);
	}
}
