/*
 * When a video finishes, shows the control bar again unless the loading bar is visible; no hide is
 * scheduled here, so it stays shown.
 */
package com.galmeto.meshow.dynamic;

import android.media.MediaPlayer;
import android.view.View;

final class PlaybackCompletionListener
	implements android.media.MediaPlayer.OnCompletionListener
{
	final VideoPlayView owner;

	PlaybackCompletionListener(VideoPlayView owner)
	{
		this.owner = owner;
	}

	public final void onCompletion(MediaPlayer mediaplayer)
	{
		if(this.owner.loadingBar.getVisibility() != View.VISIBLE)
			this.owner.controlBar.setVisibility(View.VISIBLE);
	}
}
