/*
 * Hides the LuckyStarGiftLayout when a message with what 1 is dispatched.
 */
package com.galmeto.meshow.room;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HideLayoutHandler extends Handler {
	final LuckyStarGiftLayout layout;

	HideLayoutHandler(LuckyStarGiftLayout layout) {
		this.layout = layout;
	}
	
	/**
	 * Because dispatchMessage itself is overridden, other messages and posted runnables are
	 * dropped.
	 */
	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
