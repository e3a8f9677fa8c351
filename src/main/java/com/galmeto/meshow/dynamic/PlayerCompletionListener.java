/*
 * Handles playback completion for CustomSurfaceView: it resets the player UI first, then forwards
 * the event to the surface's own completionListener.
 */
package com.galmeto.meshow.dynamic;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final CustomSurfaceView surface;
	PlayerCompletionListener(CustomSurfaceView surface) {
		this.surface = surface;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		surface.resetPlayerUi();
		surface.completionListener.onCompletion(mp);
	}
}
