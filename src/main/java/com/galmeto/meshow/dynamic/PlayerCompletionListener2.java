/*
 * Runs when AudioPlayer's track ends. It reports onStop unless a new load is under way, parks the
 * frame animation on its last frame, zeroes pausePosition so the next replay starts over, and sets
 * state 3.
 */
package com.galmeto.meshow.dynamic;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.galmeto.meshow.R;

final class PlayerCompletionListener2 implements MediaPlayer.OnCompletionListener {
	final AudioPlayer player;
	PlayerCompletionListener2(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (player.playerListener != null && !player.loading)
			player.playerListener.onStop();
		if (player.frameAnimation != null) {
			player.frameAnimation.stop();
			player.frameAnimation
					.selectDrawable(player.frameAnimation.getNumberOfFrames() - 1);
		}
		player.pausePosition = 0;
		// Mode 2 also resets the voice icon and the progress bar, and sends onStop again without
		// the loading check; animContainer and progressBar must be set.
		if (player.playType == 2) {
			ImageView tempAudioPlay = (ImageView) player.animContainer
					.findViewById(R.id.iv_voice_play);
			tempAudioPlay.setImageResource(R.drawable.kk_image_loading_inactive);
			player.progressBar.setProgress(player.pausePosition);
			if (player.playerListener != null) {
				player.playerListener.onStop();
			}
		}
		player.state = 3;
	}
}
