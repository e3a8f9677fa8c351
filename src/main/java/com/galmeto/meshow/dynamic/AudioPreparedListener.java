/*
 * Finishes a preparation started by AudioPlayer.prepareFrom: caches duration and, when autoPlay is
 * set, reports onResume, starts playback, marks state 2 and swaps the rotating loading image for
 * the content container.
 */
package com.galmeto.meshow.dynamic;

import android.media.MediaPlayer;
import android.view.View;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioPlayer player;
	private int startPosition;

	public AudioPreparedListener(AudioPlayer player,int startPosition) {
		this.player = player;
		this.startPosition = startPosition;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		player.duration = player.mediaPlayer.getDuration();
		if (player.autoPlay) {
			if (player.playerListener != null ){
				player.loading = false;
				player.playerListener.onResume();
			}
			if (player.playType == 1) {
				player.mediaPlayer.seekTo(0);
			}
			player.mediaPlayer.start();
			// Seeking comes after start, and a position of 0 skips it.
			if (startPosition > 0) {
				player.mediaPlayer.seekTo(startPosition);
			}
			player.state = 2;
			if (player.animImage != null) {
				if (player.playType == 1) {
					player.mediaPlayer.seekTo(0);
				}
				player.animImage.clearAnimation();
				player.animImage.setVisibility(View.INVISIBLE);
				player.animContainer.setVisibility(View.VISIBLE);
			}
		}
	}
}
