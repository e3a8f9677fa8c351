/*
 * Plays a video from a path on its own surface and drives external playback controls. The
 * constructors create a MediaPlayer and register this view as its listener; bindViews and
 * setDisplay must be called before the surface is created, because surfaceCreated and onPrepared
 * use the bound views and display without null checks. Once the surface exists and a source path
 * is set, surfaceCreated prepares the player asynchronously, and onPrepared sizes the view and
 * fills the seek bar and time text. togglePlayPause, pause and resume then share the play button,
 * the handler-posted progress updater and the resumePending flag, and release stops updates and
 * frees the player.
 */
package com.galmeto.meshow.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.widget.AnimLoadingBar;

import java.util.Formatter;
import java.util.Locale;

/**
 * Serves as the player's listener for buffering, error, info, prepare, seek, size and surface
 * events, so all player callbacks land on this one object.
 */
public class CustomSurfaceView extends SurfaceView implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener
		, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener
		, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback{

	public static final String TAG = CustomSurfaceView.class.getSimpleName();

	Display display;
	Context context;
	MediaPlayer mediaPlayer;
	SurfaceHolder holder;
	ImageButton playButton;
	/**
	 * Total length in milliseconds, set in onPrepared and stays 0 until then.
	 */
	int duration = 0;
	int videoWidth;
	/**
	 * Only a starting value; onPrepared overwrites it with the scaled video height.
	 */
	int videoHeight = 320;
	/**
	 * True until the first successful call to togglePlayPause, which starts the player without
	 * checking whether it is playing.
	 */
	boolean firstPlay = true;
	String sourcePath;
	SeekBar seekBar;
	TextView timeView;
	Formatter formatter;
	StringBuilder timeBuilder;
	ImageView backgroundView;

	private AnimLoadingBar loadingBar;
	MediaPlayer.OnCompletionListener completionListener;
	View controlPanel;

	/**
	 * Drawable state added by onCreateDrawableState when highlighted is true.
	 */
	private static final int[] ACTIVE_STATE_SET = { 
		R.attr.state_active 
	};
	private boolean highlighted = false;
	/**
	 * Set by pause and cleared by resume, so resume restarts only playback that pause stopped.
	 */
	private boolean resumePending = false;

	int updateIntervalMs = 50;
	/**
	 * Created without a Looper argument, so it posts to the thread that constructed the view.
	 */
	Handler handler = new Handler();
	Runnable progressUpdater = new ProgressUpdater(this);
	
	public CustomSurfaceView(Context context) {
		super(context);
		this.context = context;
		initPlayer();
	}

	public CustomSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPlayer();
	}

	/**
	 * The shared formatter writes into timeBuilder, so clearing it first keeps each result from
	 * including earlier text; for example 3725000 ms gives 1:02:05 and 65000 ms gives 01:05.
	 */
	final String formatTime(int milliseconds) {
		int seconds = (milliseconds / 1000) % 60;
		int minutes = (milliseconds / 1000 / 60) % 60;
		int hours = milliseconds / 1000 / 60 / 60;
		timeBuilder.setLength(0);
		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return formatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	private void initPlayer() {
		holder = this.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		// MediaPlayer keeps one completion listener, so this later registration takes the place of
		// the one set above.
		mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
		timeBuilder = new StringBuilder();
		formatter = new Formatter(this.timeBuilder, Locale.getDefault());
	}

	/**
	 * Stops progress posts before zeroing the seek bar so a pending update cannot move it again.
	 */
	final void resetPlayerUi() {
		handler.removeCallbacks(this.progressUpdater);
		this.playButton.setImageResource(R.drawable.playlive);
		this.seekBar.setProgress(0);
		this.timeView.setText(formatTime(0) + "/" + formatTime(duration));
	}

	public final void pause() {
		if (this.mediaPlayer.isPlaying()) {
			this.resumePending = true;
			this.playButton.setImageResource(R.drawable.playlive);
			this.mediaPlayer.pause();
		}
	}

	public final void seekTo(int msec) {
		this.mediaPlayer.seekTo(msec);
	}

	public final void setOnCompletionListener(MediaPlayer.OnCompletionListener i) {
		this.completionListener = i;
	}

	public final void setDisplay(Display display) {
		this.display = display;
	}

	public final void bindViews(View controlPanel, SeekBar seekBar, ImageButton playButton, TextView timeView, ImageView backgroundView, AnimLoadingBar loadingBar) {
		this.controlPanel = controlPanel;
		this.seekBar = seekBar;
		this.playButton = playButton;
		this.timeView = timeView;
		this.backgroundView = backgroundView;
		this.loadingBar = loadingBar;
	}

	public final void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
		try {
			TextUtils.isEmpty(this.sourcePath);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public final void resume() {
		// The surface check keeps start from running when there is no valid surface.
		if (!mediaPlayer.isPlaying() && this.resumePending && this.holder.getSurface().isValid()) {
			this.playButton.setImageResource(R.drawable.playiconnolive);
			this.mediaPlayer.start();
			this.resumePending = false;
		}
	}

	/**
	 * Returns true only when this call paused playback; an empty source path changes nothing but
	 * the background colour.
	 */
	public final boolean togglePlayPause() {
		boolean result = false;
		this.backgroundView.setBackgroundColor(Color.TRANSPARENT);
		if (!TextUtils.isEmpty(this.sourcePath)) {
			if (this.firstPlay) {
				try {
					this.firstPlay = false;
					this.mediaPlayer.start();
					handler.postDelayed(this.progressUpdater, updateIntervalMs);
					this.playButton.setImageResource(R.drawable.playiconnolive);
				} catch (IllegalStateException e) {
					Logger.verbose(TAG, e.getMessage());
				}
			} else {
				if (mediaPlayer.isPlaying()) {
					this.playButton.setImageResource(R.drawable.playlive);
					this.mediaPlayer.pause();
					result = true;
				} else {
					this.playButton.setImageResource(R.drawable.playiconnolive);
					this.mediaPlayer.start();
					handler.postDelayed(this.progressUpdater, updateIntervalMs);
				}
			}
		}
		return result;
	}

	/**
	 * Calls surfaceDestroyed directly so the play button is hidden even if the surface is still
	 * alive.
	 */
	public final void release() {
		if (this.handler != null) {
			this.handler.removeCallbacks(this.progressUpdater);
		}

		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}

		// Runs after the player is nulled, which works only because surfaceDestroyed does not
		// touch the player.
		this.surfaceDestroyed(holder);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		Logger.verbose(TAG, "mediaplayer buffering:" + percent + "%");
		this.seekBar.setSecondaryProgress(percent);
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Logger.verbose(TAG, "onCompletion Called");
		resetPlayerUi();
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserves two extra slots so the active state can be merged without growing the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
		if (highlighted) {
			mergeDrawableStates(drawableState, ACTIVE_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		Logger.verbose(TAG, "onError Called");
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			Logger.verbose(TAG, ("Meida Error,Server Died" + extra));
		} else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
			Logger.verbose(TAG, ("Meida Error,Error Unknown" + extra));
		}
		// Returning false lets MediaPlayer go on to call its completion listener after the error.
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer player, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING) {
			Logger.verbose(TAG, ("Meida Info, Media infoBad Interleaving" + extra));
		} else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
			Logger.verbose(TAG, ("Meida Info, Media info not Sekkable" + extra));
		} else if (what == MediaPlayer.MEDIA_INFO_UNKNOWN) {
			Logger.verbose(TAG, ("Meida Info, Media info UNKNOWN" + extra));
		} else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
			Logger.verbose(TAG, ("Meida Info, Media info video track lagging" + extra));
		} else if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
			Logger.verbose(TAG, ("Meida Info, Media info metadata update" + extra));
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			// Shows the loading bar while the player stalls for data, and the BUFFERING_END branch
			// hides it again.
			loadingBar.setVisibility(View.VISIBLE);
			loadingBar.show();
			Logger.debug(TAG, "*********************MEDIA_INFO_BUFFERING_START");
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			loadingBar.setVisibility(View.INVISIBLE);
			loadingBar.hide();
			Logger.debug(TAG, "*********************MEDIA_INFO_BUFFERING_END");
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		Logger.verbose(TAG, "onPrepared Called");
		videoWidth = player.getVideoWidth();
		videoHeight = player.getVideoHeight();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
		// Scale the video to fit inside a box as wide as the screen with a 4:3 aspect ratio
		float ratio = videoWidth/((float) dm.widthPixels);
		// Compares the video with a box as wide as the screen and three quarters as tall, then
		// divides both sides by the larger ratio so the video fills the box on its limiting side.
		// With a 1080 px wide screen (box 1080x810), a 720x720 video gives ratio 0.667 and
		// ratioHeight 0.889, so the view becomes about 810x810.
		float ratioHeight = videoHeight/(3 * ((float) dm.widthPixels)/4);
		if(ratioHeight > ratio) {
			videoHeight = (int) Math.ceil(videoHeight / ratioHeight);
			videoWidth = (int) Math.ceil(videoWidth / ratioHeight);
		} else {
			videoHeight = (int) Math.ceil(videoHeight / ratio);
			videoWidth = (int) Math.ceil(videoWidth / ratio);
		} 
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
	    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
	    this.setLayoutParams(lp);
		
		duration = player.getDuration();
		this.controlPanel.setVisibility(View.VISIBLE);
		// Rewinds before reading the position, so the seek bar and time text start from the
		// beginning.
		player.seekTo(0);
		seekBar.setMax(duration);
		seekBar.setSecondaryProgress(this.mediaPlayer.getCurrentPosition());
		
		Logger.verbose(TAG, "mediaplayer buffering:onPrepared===" + player.getCurrentPosition());
		this.timeView.setText(formatTime(this.mediaPlayer.getCurrentPosition()) + "/" + formatTime(duration));
		
		loadingBar.setVisibility(View.INVISIBLE);
		loadingBar.hide();
	}

	@Override
	public void onSeekComplete(MediaPlayer player) {
		Logger.verbose(TAG, "onSeekComplete Called");
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
		Logger.verbose(TAG, "onVideoSizeChanged Called");
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		Logger.verbose(TAG, "surfaceChanged Called");
		// Keeps the latest holder so resume checks the current surface.
		this.holder = surfaceHolder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		Logger.verbose(TAG, "surfaceCreated Called");
		if (!TextUtils.isEmpty(this.sourcePath)) {
			// Reset returns the player to the idle state, which setDataSource requires when the
			// surface is created again.
			this.mediaPlayer.reset();
			try {
				this.mediaPlayer.setDataSource(this.sourcePath);
			} catch (Exception e) {
				e.printStackTrace();
				// Returning here skips prepareAsync, so the loading bar and play button stay as
				// they were.
				return;
			}
			this.mediaPlayer.setDisplay(surfaceHolder);
			this.mediaPlayer.prepareAsync();
			loadingBar.setVisibility(View.VISIBLE);
    		loadingBar.show();
    		playButton.setVisibility(VISIBLE);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Logger.verbose(TAG, "surfaceDestroyed Called");
		// Hides the play button while there is no surface to draw on.
		this.playButton.setVisibility(INVISIBLE);
	}
}
