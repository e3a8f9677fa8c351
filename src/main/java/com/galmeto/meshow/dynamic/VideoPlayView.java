/*
 * Video view that builds its content in initView: a CustomSurfaceView, a cover image, a centered
 * loading bar and a hidden controller layout whose seek bar, play button and time text go to the
 * surface. play, pause, setVideoPath and release delegate to the surface, so initView must run
 * first. Hiding the controller is delayed by a daemon Timer that runs ProgressTimerTask2 after
 * hideTimeout; cancelHideTimer drops both the task and the timer.
 */
package com.galmeto.meshow.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.widget.AnimLoadingBar;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayView extends RelativeLayout {

	CustomSurfaceView surfaceView;
	private SeekBar progressSeek;
	private TextView timeText;
	private ImageButton playButton;
	private ImageView coverView;
	View controlBar;
	AnimLoadingBar loadingBar;
	private Context context;
	boolean isShowing;
	private final int seekStep = 22;
	/**
	 * Delay in milliseconds before the controller hide task runs.
	 */
	private final int hideTimeout = 3000;
	Timer hideTimer;
	Animation fadeAnimation = null;
	TimerTask hideTask;

	@SuppressLint("HandlerLeak")
	Handler handler = new VideoPlayHandler(this);

	boolean paused = false;

	public VideoPlayView(Context context) {
		super(context);
		this.context = context;
	}

	public VideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public VideoPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * A cancelled Timer cannot schedule again, so it is nulled along with the task, and
	 * scheduleHide builds fresh ones.
	 */
	static void cancelHideTimer(VideoPlayView view) {
		view.hideTask = null;
		if (view.hideTimer != null) {
			view.hideTimer.cancel();
			view.hideTimer = null;
		}
	}

	/** 延时隐藏播放控制器 */
	static void scheduleHide(VideoPlayView view) {
		// An existing task is reused. A TimerTask can be scheduled only once, so cancelHideTimer
		// must clear it before the next call.
		if (view.hideTask == null) {
			view.hideTask = new ProgressTimerTask2(view);
		}
		if (view.hideTimer == null) {
			// The timer runs on a daemon thread, so it does not keep the process alive.
			view.hideTimer = new Timer(true);
		}
		view.hideTimer.schedule(view.hideTask, view.hideTimeout);
	}

	public final void release() {
		surfaceView.release();
	}

	public final void initView(android.view.Display display) {
		LayoutInflater factory = LayoutInflater.from(context);
		// Events from the exit animation go to AnimationStateListener.
		fadeAnimation = AnimationUtils.loadAnimation(context,
				R.anim.kk_dialog_exit);
		fadeAnimation.setAnimationListener(new AnimationStateListener(this));
		// 播放
		surfaceView = new CustomSurfaceView(context);
		LinearLayout.LayoutParams surfaceParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		surfaceView.setLayoutParams(surfaceParams);
		// Children are added in drawing order: the surface first, then the cover, the loading bar
		// and the controller on top.
		addView(surfaceView);
		// 显示图片
		coverView = new ImageView(context);
		coverView.setLayoutParams(surfaceParams);
		addView(coverView);
		loadingBar = new AnimLoadingBar(context, AnimLoadingBar.MODE_FULL);
		RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		coverParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingBar.setLayoutParams(coverParams);
		// The loading bar and the controller both start invisible.
		loadingBar.setVisibility(View.INVISIBLE);
		addView(loadingBar);
		// 播放控制器
		controlBar = factory.inflate(R.layout.kk_layout_controller_zone, null);
		RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		controlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		controlBar.setLayoutParams(controlParams);
		controlBar.setVisibility(View.INVISIBLE);
		addView(controlBar);

		playButton = (ImageButton) controlBar.findViewById(R.id.pause);
		progressSeek = (SeekBar) controlBar.findViewById(R.id.progress);
		timeText = (TextView) controlBar.findViewById(R.id.time_text);
		// bindViews hands the surface the controller views, the cover and the loading bar.
		surfaceView.bindViews(controlBar, progressSeek, playButton, timeText,
				coverView, loadingBar);

		surfaceView.setOnCompletionListener(new PlaybackCompletionListener(this));
		// Taps anywhere on the view go to ControlsClickListener.
		super.setOnClickListener(new ControlsClickListener(this));

		progressSeek.setOnSeekBarChangeListener(new SeekListener(this));
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		// The display is passed to the surface last, after all views are bound.
		surfaceView.setDisplay(display);
	}

	@SuppressLint("NewApi")
	public final void setVideoPath(String path) {
		surfaceView.setSourcePath(path);
	}

	public final void play() {
		surfaceView.resume();
	}

	public final void pause() {
		surfaceView.pause();
	}

}
