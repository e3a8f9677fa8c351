/*
 * Timer task that posts message 0x16 to the VideoPlayView handler, so the handling runs on the
 * handler's thread rather than the timer's.
 */
package com.galmeto.meshow.dynamic;

import android.os.Message;

import java.util.TimerTask;

final class ProgressTimerTask2 extends TimerTask
{
	final VideoPlayView owner;

	ProgressTimerTask2(VideoPlayView owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		Message message = new Message();
		message.what = 0x16;
		this.owner.handler.sendMessage(message);
	}
}
