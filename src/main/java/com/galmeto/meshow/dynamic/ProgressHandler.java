/*
 * Turns each timer tick into a UI update by reading the current position, scaling it to the
 * progress bar and reporting position and duration in ms to the callback.
 */
package com.galmeto.meshow.dynamic;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final AudioPlayer player;
	ProgressHandler(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		int position = player.mediaPlayer.getCurrentPosition();
		int duration = player.duration;
		if (duration > 0) {
			if (player.progressBar != null) {
				// For example, max 100, position 30000 ms and duration 120000 ms give progress 25.
				long pos = player.progressBar.getMax() * position / duration;
				player.progressBar.setProgress((int) pos);
			}
			if(player.playerListener != null){
				player.playerListener.onProgress(position,duration);
			}
		}
	}
}
