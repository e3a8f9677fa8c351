/*
 * Toggles playback on the surface view and stores the returned paused state, then restarts the
 * control-bar hide timer only while playing.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

final class PlayPauseClickListener
	implements android.view.View.OnClickListener
{
	final VideoPlayView owner;

	PlayPauseClickListener(VideoPlayView owner)
	{
		this.owner = owner;
	}

	public final void onClick(View view)
	{
		this.owner.paused = this.owner.surfaceView.togglePlayPause();
		VideoPlayView.cancelHideTimer(this.owner);
		if(!this.owner.paused && this.owner.handler != null)
			VideoPlayView.scheduleHide(this.owner);
	}
}
