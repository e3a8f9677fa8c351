/*
 * Queued follow-up for ForgotPassWordActivity. What 2 unregisters the activity from
 * MessageDispatcher and clears its pageToken, so onPause later finds null and skips a second
 * unregister. Other what codes are ignored.
 */
package com.galmeto.meshow.retrievepw;

import android.os.Handler;
import android.os.Message;

import com.galmeto.meshow.util.MessageDispatcher;

final class ForgotPasswordHandler extends Handler {
	final ForgotPassWordActivity activity;

	ForgotPasswordHandler(ForgotPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (activity.pageToken != null) {
				MessageDispatcher.getInstance().unregister(
						activity.pageToken);
				activity.pageToken = null;
			}
			break;
		}
	}
}
