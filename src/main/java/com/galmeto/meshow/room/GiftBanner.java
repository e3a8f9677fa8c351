/*
 * Shows a banner naming a gift's sender and fades it out again, routing every view change through
 * a BannerHandler. Show requests (what 1) cancel queued hides, and hide requests (what 2) cancel
 * queued shows. On a hide, arg1 is 1 for the timed hide and 0 for an explicit one, and this is
 * passed to the RoomViewCallback when the fade-out ends.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.room.mode.RoomModeListener;
import com.galmeto.meshow.room.mode.RoomVideoChatLayout;
import com.galmeto.meshow.struct.UserProfile;

public class GiftBanner implements RoomModeListener {

	Context context;
	private View rootView;
	private RoomVideoChatLayout chatLayout;
	private UserProfile gift;
	RoomViewCallback listener;

	View bannerView;
	private Handler handler = new BannerHandler(this);

	private static final String logTag = GiftBanner.class.getSimpleName();

	private static final int LIGHT_PINK = Color.parseColor("#ff84e4");
	private static final int DEEP_PINK = Color.parseColor("#f06cd3");

	GiftBanner(View view, RoomVideoChatLayout layout) {
		rootView = view;
		bannerView = view.findViewById(R.id.gift_banner);
		chatLayout = layout;
		layout.setModeListener(this);
		context = bannerView.getContext();
	}

	final void show() {
		handler.removeMessages(2);
		if (!bannerView.isShown()) {
			final Message msg = handler.obtainMessage(1);
			handler.sendMessageDelayed(msg, 0);
		}
	}

	public void setListener(RoomViewCallback listener) {
		this.listener = listener;
	}

	/**
	 * Through show, each call drops the hide scheduled by the previous gift and then queues its
	 * own, so a run of gifts keeps the banner up until 5400 ms after the last one.
	 */
	final void showGift(UserProfile entity) {
		gift = entity;
		handler.post(new GiftTextUpdater(this, entity));
		show();
		final Message msg = handler.obtainMessage(2);
		msg.arg1 = 1;
		handler.sendMessageDelayed(msg, 5400);
	}

	final boolean dispatchTouch(MotionEvent ev) {
		return rootView.dispatchTouchEvent(ev);
	}

	final boolean isBannerShown() {
		return bannerView.isShown();
	}

	final void hide() {
		if (bannerView.isShown()) {
			handler.removeMessages(1);
			final Message msg = handler.obtainMessage(2);
			msg.arg1 = 0;
			handler.sendMessageDelayed(msg, 0);
		}
	}

}
