/*
 * Full-height loading dialog kept in one static instance. create builds a new dialog with the
 * loading layout that touches outside do not cancel, replacing any earlier instance. setMessage
 * writes text into that latest instance. Whenever the window focus changes, the spaceship and
 * circle images start their animations.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.R;

public final class LoadingDialog extends Dialog {
	private static LoadingDialog instance = null;

	private LoadingDialog(Context context) {
		super(context, R.style.FullHeightDialog);
	}

	public static LoadingDialog create(Context context) {
		instance = new LoadingDialog(context);
		instance.setCanceledOnTouchOutside(false);
		instance.setContentView(R.layout.kk_loading_layout);
		instance.getWindow().getAttributes().gravity = 17;
		return instance;
	}

	/**
	 * Must follow create, because it reads the static instance; it returns that instance so calls
	 * can be chained.
	 */
	public static LoadingDialog setMessage(String message) {
		TextView messageView = (TextView) instance
				.findViewById(R.id.tv_message);
		if (messageView != null) {
			messageView.setText(message);
		}
		return instance;
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// The animations restart on both gaining and losing focus, because hasFocus is not
		// checked.
		if (instance == null)
			return;
		ImageView spaceshipImage = (ImageView) instance
				.findViewById(R.id.iv_spaceship_image);
		ImageView circleImage = (ImageView) instance
				.findViewById(R.id.iv_circle_image);
		spaceshipImage.startAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.spaceship_load));
		circleImage.startAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.circle_load));
	}
}
