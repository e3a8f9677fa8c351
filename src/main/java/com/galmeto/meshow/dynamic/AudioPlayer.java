/*
 * Streams one audio path through an Android MediaPlayer, drives an optional progress bar and
 * loading visuals, and reports events to a PlayerCallback. The constructors build the player,
 * attach buffering, prepared and completion listeners, and start a 50 ms timer whose
 * ProgressTimerTask posts to ProgressHandler. play and replay go through prepareFrom, which resets
 * the player, sets the source, installs an AudioPreparedListener and calls prepareAsync; that
 * listener starts playback and seeks once the player is ready. Fields are package-visible because
 * those helper classes read and write them directly, and the timer thread keeps running until
 * release is called.
 */
package com.galmeto.meshow.dynamic;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import com.galmeto.meshow.util.Logger;

public final class AudioPlayer implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {

	public MediaPlayer mediaPlayer;
	/**
	 * 1 makes replay and AudioPreparedListener start from zero; 2 makes stop save pausePosition
	 * and the completion listener reset the voice icon and progress bar.
	 */
	int playType;// 播放模式
	/**
	 * Read by AudioPreparedListener: when false, preparation finishes without starting playback;
	 * prepareFrom sets it back to true.
	 */
	boolean autoPlay;
	/**
	 * Raised in prepareFrom only together with onPrepare and lowered with onResume; while set,
	 * PlayerCompletionListener2 holds back its first onStop.
	 */
	boolean loading = false; // 正在加载数据
	private Timer progressTimer = new Timer();
	PlayerCallback playerListener;
	TimerTask progressTask;
	Handler progressHandler;
	ProgressBar progressBar;
	/**
	 * Milliseconds, cached when preparation ends; ProgressHandler sends no update while it is 0.
	 */
	int duration;
	int currentPosition = 0;
	int state = 0;// 0:空闲,2:播放中,3:播放停止
	private boolean paused;
	private boolean muted;
	/**
	 * Milliseconds saved by stop in mode 2, used as the start point by replay, and zeroed when a
	 * track completes.
	 */
	int pausePosition;
	private String path;
	AnimationDrawable frameAnimation;
	ImageView animImage;
	RelativeLayout animContainer;
	private RotateAnimation rotateAnimation;

	private ImageView loadingView;

	/**
	 * Chains to the shorter constructors first, so mediaPlayer, its listeners and the timer exist
	 * before the views are stored.
	 */
	public AudioPlayer(final String mediaUrl, ProgressBar mediaProgressBar,
			AnimationDrawable mediaFrameAnimation, ImageView mediaAnimImage,
			RelativeLayout mediaAnimContainer, int playType) {

		this(mediaUrl, mediaProgressBar);
		this.frameAnimation = mediaFrameAnimation;
		this.animImage = mediaAnimImage;
		this.animContainer = mediaAnimContainer;
		this.playType = playType;
		// Spins around its own centre once every 500 ms; a repeat count of -1 repeats it
		// indefinitely, until AudioPreparedListener clears it.
		rotateAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		rotateAnimation.setDuration(500);// 设置动画持续周期
		rotateAnimation.setRepeatCount(-1);// 设置重复次数
		if (animImage != null)
			animImage.startAnimation(rotateAnimation);

		// Replaces the prepared listener set by the base constructor, because MediaPlayer holds
		// one; pausePosition is still 0 here, so this listener does not seek.
		mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this,
				pausePosition));
		// Errors are only printed; prepareFrom resets the player and sets the source again anyway.
		try {
			mediaPlayer.setDataSource(mediaUrl);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private AudioPlayer(final String mediaUrl, ProgressBar mediaProgressBar) {
		this(mediaUrl);
		this.progressBar = mediaProgressBar;
	}

	public AudioPlayer(final String mediaUrl) {
		autoPlay = true;
		// Both must exist before the timer is scheduled below, because its first tick runs with no
		// delay and uses progressHandler.
		progressTask = new ProgressTimerTask(this);
		progressHandler = new ProgressHandler(this);
		this.path = mediaUrl;
		// step 1
		try {
			mediaPlayer = new MediaPlayer();// 创建媒体播放器
			// 为歌曲播放媒体流
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// step 2:
			mediaPlayer.setOnBufferingUpdateListener(this);
			// prepareFrom replaces this with an AudioPreparedListener before each of its
			// prepareAsync calls.
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer
					.setOnCompletionListener(new PlayerCompletionListener2(this));

		} catch (Exception e) {
			Logger.error("mediaPlayer", "error" + e);
		}

		// Runs on the timer's own thread every 50 ms from construction until release, so UI work is
		// handed to the handler.
		progressTimer.schedule(progressTask, 0, 50);
	}

	/**
	 * reset returns the player to idle, which setDataSource needs before it can be called again;
	 * prepareAsync returns at once, and the new listener starts playback and seeks to position
	 * (ms) when ready. Errors are printed and leave the player unprepared.
	 */
	private void prepareFrom(final int position) {
		try {

			autoPlay = true;

			// 重置
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this,
					position));
			// 异步加载
			mediaPlayer.prepareAsync();
			if(loadingView != null)
				loadingView.setVisibility(View.VISIBLE);
			if(playerListener != null){
				loading = true;
				playerListener.onPrepare();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always starts from 0 ms, whatever pausePosition holds.
	 */
	public final void play() {

		prepareFrom(0);
	}

	public final void setPlayerListener(PlayerCallback callback) {

		this.playerListener = callback;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	// 再次播放音频，模式1从头开始，其余从暂停位置继续
	public final void replay() {
		// For example, after stop in mode 2 at 12000 ms, replay prepares from 12000; in mode 1 it
		// prepares from 0.
		if (playType == 1) {
			prepareFrom(0);
		} else {
			prepareFrom(pausePosition);
		}

		// Shows the spinning image in place of the content container until AudioPreparedListener
		// swaps them back; animContainer has to be non-null whenever animImage is.
		if (animImage != null) {
			animContainer.setVisibility(View.INVISIBLE);
			animImage.setVisibility(View.VISIBLE);
			animImage.startAnimation(rotateAnimation);
		}
	}

	/**
	 * Returns the new paused flag. When nothing is playing, start is called only if this class
	 * paused the player itself, yet onResume is reported either way.
	 */
	public final boolean togglePause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			paused = true;
			if(playerListener != null)
				playerListener.onPause();
		} else {
			if (paused) {
				mediaPlayer.start();
				paused = false;
			}
			if(playerListener != null)
				playerListener.onResume();
		}
		return paused;
	}

	/**
	 * Mode 2 saves the position before stopping so replay can continue from it; onStop is sent
	 * only if the player was actually playing.
	 */
	public final void stop() {
		state = 0;
		if (playType == 2) {
			pausePosition = mediaPlayer.getCurrentPosition();
		}
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			if(playerListener != null)
				playerListener.onStop();
		}
	}

	/**
	 * Ends the progress timer's thread; the player is not used after this.
	 */
	public final void release() {
		progressTimer.cancel();
	}

	public final boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	public final PlayerCallback getPlayerListener() {
		return playerListener;
	}

	public final boolean isLoading() {
		return loading;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final boolean canResume() {
		return paused;
	}

	/**
	 * Leaves the player idle, so play or replay must prepare it again; muted and pausePosition
	 * keep their values.
	 */
	public final void reset() {
		mediaPlayer.reset();
		paused = false;
	}

	/**
	 * Flips on each call between silent (0) and full scale (1.0) for both channels.
	 */
	public final void toggleMute() {
		muted = !muted;
		mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
	}

	public final boolean isMuted() {
		return muted;
	}
	/**
	 * Holds only until the next prepareFrom, which sets autoPlay back to true.
	 */
	public final void disableAutoPlay(){
		autoPlay = false;
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent is the buffered share from 0 to 100 and is written as-is, while ProgressHandler
		// scales primary progress to the bar's max.
		if (progressBar != null) {
			progressBar.setSecondaryProgress(percent);
		}
	}

	/**
	 * Starts playback at once and caches duration, without checking autoPlay or a start position
	 * and without sending callbacks.
	 */
	@Override
	public final void onPrepared(MediaPlayer mp) {
		// 获取持续时间属性
		duration = mediaPlayer.getDuration();
		// step 3:
		mp.start();
		Logger.error("mediaPlayer","====================onPrepared");
		if (loadingView != null)
			loadingView.setVisibility(View.INVISIBLE);
	}
}
