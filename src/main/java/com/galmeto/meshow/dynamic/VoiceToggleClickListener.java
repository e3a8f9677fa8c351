/*
 * Handles the volume button. While playing, it shows the closed icon and toggles mute. When not
 * playing, it shows the open icon and unmutes if muted, or else starts playback.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.R;

final class VoiceToggleClickListener implements View.OnClickListener {
    VoiceToggleClickListener(final MessageDetailedImage messageDetailedImage) {
        this.activity = messageDetailedImage;
    }

    private final MessageDetailedImage activity;
    @Override
	public final void onClick(View v) {
		if (activity.voicePlayer.isPlaying()) {
			activity.volumeImage.setImageResource(R.drawable.kk_volume_close);
			activity.voicePlayer.toggleMute();
		} else {
			activity.volumeImage.setImageResource(R.drawable.kk_volume_open);
			if (activity.voicePlayer.isMuted()) {
				activity.voicePlayer.toggleMute();
			} else {
				activity.voicePlayer.play();
			}
		}
	}
}
