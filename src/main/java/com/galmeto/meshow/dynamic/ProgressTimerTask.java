/*
 * Runs on the Timer thread every 50 ms and posts message 0 to ProgressHandler. With a bar it posts
 * only while the player is playing and the bar is not pressed; without a bar it posts on every
 * tick.
 */
package com.galmeto.meshow.dynamic;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
	final AudioPlayer player;

	ProgressTimerTask(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		if (player.mediaPlayer == null) {
			return;
		}
		if (player.progressBar != null) {
			if (player.mediaPlayer.isPlaying()
					&& !player.progressBar.isPressed()) {
				player.progressHandler.sendEmptyMessage(0);
			}
		} else {
			player.progressHandler.sendEmptyMessage(0);
		}
	}
}
