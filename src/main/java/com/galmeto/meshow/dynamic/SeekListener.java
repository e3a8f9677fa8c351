/*
 * Seek-bar handler for VideoPlayView. User drags seek the video, touching and changing remove the
 * queued message 0x16, and releasing restarts the hide timer while playing.
 */
package com.galmeto.meshow.dynamic;

import android.widget.SeekBar;

final class SeekListener
	implements android.widget.SeekBar.OnSeekBarChangeListener
{
	final VideoPlayView owner;

	SeekListener(VideoPlayView owner)
	{
		this.owner = owner;
	}

	public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
	{
		// Only user-driven changes seek; progress set by code, where the flag is false, does not.
		if(flag)
			this.owner.surfaceView.seekTo(i);
		if(this.owner.handler.hasMessages(0x16))
			this.owner.handler.removeMessages(0x16);
	}

	public final void onStartTrackingTouch(SeekBar seekbar)
	{
		if(this.owner.handler.hasMessages(0x16))
			this.owner.handler.removeMessages(0x16);
	}

	public final void onStopTrackingTouch(SeekBar seekbar)
	{
		VideoPlayView.cancelHideTimer(this.owner);
		if(!this.owner.paused && this.owner.handler != null)
			VideoPlayView.scheduleHide(this.owner);
	}
}
