/*
 * The first getView() call inflates the layout and attaches the caller's listeners to the confirm
 * and cancel buttons; later calls return that same view. The placement getters never change: no
 * offset, full parent width, a transparent background and the login popup animation.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.galmeto.meshow.R;

/**
 * Login prompt shown at the bottom of a screen: a message with a confirm (log in) and a cancel
 * button.
 */
public final class ActionPopLayout implements PopupContent {
	private Context context;
	private View view;
	private final View.OnClickListener confirmListener;
	private final View.OnClickListener cancelListener;

	public ActionPopLayout(Context context, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
		this.context = context;
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}

	@Override
	public final View getView() {
		// Because of this null check, every call before release() returns the same view with the
		// same listeners.
		if (view == null) {
			view = View.inflate(context, R.layout.action_pop_layout, null);
			view.findViewById(R.id.action_pop_confirm).setOnClickListener(confirmListener);
			view.findViewById(R.id.action_pop_cancel).setOnClickListener(cancelListener);
		}
		return view;
	}

	@Override
	public final int getOffsetX() {
		return 0;
	}

	@Override
	public final int getOffsetY() {
		return 0;
	}

	@Override
	public final int getWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public final Drawable getBackground() {
		// A colour of 0 is fully transparent.
		return new ColorDrawable(0);
	}

	@Override
	public final int getAnimStyle() {
		return R.style.KKRoomPopupLoginAnimation;
	}

	@Override
	public final void release() {
		// After this, a getView() call would inflate again with a null context.
		view = null;
		context = null;
	}
}
