/*
 * UI-thread side of the resend countdown. What 1 shows the remaining seconds from obj followed by
 * the kk_seconds text and keeps resend disabled. What 2 restores the resend label, re-enables the
 * button and cancels the timer, which ends the ticks.
 */
package com.galmeto.meshow.retrievepw;

import android.os.Handler;
import android.os.Message;

import com.galmeto.meshow.R;

final class CountdownHandler extends Handler {
	final VerifyCodeActivity activity;

	CountdownHandler(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String obj = (String) msg.obj;
		switch (msg.what) {
		case 1:
			activity.resendBtn.setText(obj
					+ activity.getString(R.string.kk_seconds));
			activity.resendBtn.setEnabled(false);
			break;
		case 2:
			activity.resendBtn.setText(R.string.kk_resend_code);
			activity.resendBtn.setEnabled(true);
			activity.timer.cancel();
			break;
		}
	}
}
