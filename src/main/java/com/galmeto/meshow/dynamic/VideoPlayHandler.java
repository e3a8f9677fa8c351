/*
 * Handles message 22 by fading out the control bar when it is visible; other messages, and a bar
 * that is already hidden, are ignored.
 */
package com.galmeto.meshow.dynamic;

import android.os.Handler;
import android.os.Message;

final class VideoPlayHandler extends Handler
{
	final VideoPlayView owner;

	VideoPlayHandler(VideoPlayView owner)
	{
		this.owner = owner;
	}

	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
		default:
			return;

		case 22:
			break;
		}
		// fade out the visible control bar
		if(this.owner.controlBar.getVisibility() == 0)
		{
			// Any running animation is cleared so that the fade starts from its beginning.
			this.owner.controlBar.clearAnimation();
			this.owner.controlBar.startAnimation(this.owner.fadeAnimation);
			return;
		} else {
			return;
		}
	}
}
