/*
 * Handler that shows the emoji view on message 1 and sets it GONE on message 2; any other code is
 * ignored.
 */
package com.galmeto.meshow.room;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class EmoViewHandler extends Handler {
	final RoomEmoView view;

	EmoViewHandler(RoomEmoView emoView) {
		this.view = emoView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.view.setVisibility(View.VISIBLE);
			break;
		case 2:
			this.view.setVisibility(View.GONE);
		}
	}
}
