/*
 * Toggles voice playback. While playing, it stops the animation, resets it to frame 0 and stops
 * the player; otherwise it starts both. voicePlayer must be non-null.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

final class VoicePlayClickListener implements View.OnClickListener {
    VoicePlayClickListener(final MessageDetailedImage messageDetailedImage) {
        this.activity = messageDetailedImage;
    }
    private final MessageDetailedImage activity;
    @Override
	public final void onClick(View v) {
		if (activity.voicePlayer.isPlaying()) {
			activity.voiceAnimation.stop();
			activity.voiceAnimation.selectDrawable(0);
			activity.voicePlayer.stop();
		} else {
			activity.voiceAnimation.start();
			activity.voicePlayer.play();
		}
	}
}
