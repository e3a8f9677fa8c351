/*
 * Holds a player's codec, audio track, stall-check timer and buffer counters, which are shared
 * with BufferCheckTask and PlayerEventHandler, and tears them down in release.
 */
package com.galmeto.meshow.dynamic;

import android.annotation.SuppressLint;
import android.media.AudioTrack;
import android.media.MediaCodec;

import java.util.Timer;

@SuppressLint("NewApi")
public final class RadioStreamPlayer {

	protected DynamicListener listener;
	protected MediaCodec codec;
	protected AudioTrack audioTrack;
	PlayerEventHandler eventHandler;
	PlayerState state;
	Timer timer;
	BufferCheckTask checkTask;
	protected Boolean stopped;

	/**
	 * BufferCheckTask compares these on each run; equal values mean no buffer progress since the
	 * last check.
	 */
	protected int lastBufIndex;
	protected int bufferIndex;

	/**
	 * 释放资源
	 */
	public final void release() {
		cancelTimers();
		if (codec != null) {
			codec.stop();
			codec.release();
			codec = null;
		}
		if (audioTrack != null) {
			audioTrack.flush();
			audioTrack.release();
			audioTrack = null;
		}
	}

	public final void cancelTimers() {
		// stopped is set even when there is no timer, and the fields are nulled after cancelling,
		// so a second call skips both cancels.
		stopped = true;
		if (timer != null) {
			timer.cancel();

			timer = null;
		}
		if (checkTask != null) {
			checkTask.cancel();

			checkTask = null;
		}
	}


}
