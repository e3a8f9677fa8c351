/*
 * Toggles the video control bar when the playback area is tapped; taps are ignored while the
 * loading bar is visible.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

final class ControlsClickListener
	implements android.view.View.OnClickListener
{
	final VideoPlayView owner;

	ControlsClickListener(VideoPlayView owner)
	{
		this.owner = owner;
	}

	public final void onClick(View view)
	{
		if(this.owner.loadingBar.getVisibility() == View.VISIBLE)
		{
			return;
		}
		else
		{
			// The pending hide is cancelled and any queued message 22 is removed before the bar is
			// shown, so it is not faded just after appearing; while not paused, a new hide is
			// scheduled.
			VideoPlayView.cancelHideTimer(this.owner);
			if(this.owner.controlBar.getVisibility() != View.VISIBLE)
			{
				this.owner.controlBar.setVisibility(View.VISIBLE);
				if(this.owner.handler.hasMessages(22))
					this.owner.handler.removeMessages(22);
			} else {
				this.owner.isShowing = false;
				this.owner.controlBar.setVisibility(View.INVISIBLE);
			}
			if(!this.owner.paused && this.owner.handler != null)
			{
				VideoPlayView.scheduleHide(this.owner);
				return;
			}
		}
	}
}
