/*
 * Timer-thread tick for the resend countdown: each run decrements the activity's countdown and
 * sends the value to its handler, because views may only change on the UI thread. Starting from
 * 60, the first tick sends "59" and the sixtieth sends what 2.
 */
package com.galmeto.meshow.retrievepw;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

	final VerifyCodeActivity activity;

	CountdownTask(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		--activity.countdown;
		Message hmsg;
		if (activity.countdown == 0) {
			hmsg = new Message();
			hmsg.what = 2;
			activity.handler.sendMessage(hmsg);
		} else {
			hmsg = new Message();
			hmsg.what = 1;
			hmsg.obj = "" + activity.countdown;
			activity.handler.sendMessage(hmsg);
		}
	}
}
