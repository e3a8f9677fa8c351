/*
 * Plays a room's video on the surface view of a ChatRoom context and draws two animated loading
 * images inside the owning RoomVideoChatLayout. The layout creates it and calls startVideo with
 * the media URL, then forwards lifecycle calls: onStateChanged pauses or tears down playback,
 * onClose resumes it, and onReset releases everything. The VideoPlayer gets a LoadingHandler,
 * through which startLoading and stopLoading run on the handler's thread. The shared paused flag
 * decides whether startVideo plays at once or only remembers the URL.
 */
package com.galmeto.meshow.room.mode;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.room.ChatRoom;
import com.galmeto.meshow.room.RoomMessageListener;
import com.galmeto.meshow.room.videoplayer.VideoPlayer;
import com.galmeto.meshow.util.Logger;

import org.json.JSONObject;

public class VideoChatPlayer implements RoomMessageListener {

    private static final String TAG = VideoChatPlayer.class.getSimpleName();

    protected Context context;

    private RoomVideoChatLayout layout;

    private Handler uiHandler = new SurfaceVisibilityHandler(this);

    protected SurfaceView surfaceView;

    protected VideoPlayer player;

    /**
     * Last URL given to startVideo, kept so onClose can set the source again after a pause.
     */
    protected String videoUrl;

    private Animation loadingAnimation;
    private Animation indicatorAnimation;
    private ImageView loadingView;
    private ImageView loadingIndicator;

    private int loadingState;

    /**
     * True from onStateChanged until onClose; while set, startVideo stores the URL without
     * playing.
     */
    protected boolean paused;

    /**
     * Lets onStateChanged, when not logged out, only disable video instead of destroying the
     * player.
     */
    protected boolean disableVideoWhenPaused;

    /**
     * Builds the player only when layout is non-null and context is a ChatRoom with a surface
     * view. Otherwise player, layout and the loading views stay null, and methods that check them
     * do nothing.
     */
    VideoChatPlayer(RoomVideoChatLayout layout, boolean paused,
                    Context context) {
        this.context = context;
        this.paused = paused;

        if (layout != null) {
            if (context != null) {
                if (context instanceof ChatRoom) {

                    surfaceView = ((ChatRoom) context).getSurfaceView();

                    if (surfaceView == null) {
                        return;
                    }

                    surfaceView.setVisibility(View.VISIBLE);
                    surfaceView.setKeepScreenOn(true);
                    player = new VideoPlayer(surfaceView, this.context, false);
                    this.layout = layout;

                    // loading views are only shown while this is 1
                    loadingState = 1;

                    loadingView = new ImageView(context);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Both images share these params, so they overlap. With a short side of 720,
                    // the left margin is 360-18=342 and the top margin is 270-10=260.
                    params.setMargins(AppConstants.shortSide / 2 - 18,
                            AppConstants.shortSide * 3 / 8 - 10, 0, 0);
                    loadingView.setLayoutParams(params);
                    loadingAnimation = AnimationUtils.loadAnimation(context,
                            2130968595);
                    loadingView.setImageDrawable(context.getResources()
                            .getDrawable(2130838344));
                    loadingView.setVisibility(View.GONE);

                    loadingIndicator = new ImageView(context);
                    loadingIndicator.setLayoutParams(params);
                    loadingIndicator.setImageDrawable(context.getResources()
                            .getDrawable(2130838343));
                    indicatorAnimation = AnimationUtils.loadAnimation(context,
                            2130968594);
                    loadingIndicator.setVisibility(View.GONE);

                    // Gives the VideoPlayer a LoadingHandler, so loading updates reach
                    // startLoading and stopLoading on this thread.
                    player.setUiHanlder(new LoadingHandler(this));
                }
            }
        }
    }

    /**
     * Resumes after a pause. If a URL is known and the player is not video-paused, the source is
     * set again with the activity marked ready; otherwise the player restarts if it was stopped.
     */
    @Override
    public final void onClose() {
        Logger.info(TAG, "onResume: " + disableVideoWhenPaused);
        paused = false;
        if (player != null) {
            if (surfaceView != null) {
                surfaceView.setVisibility(View.VISIBLE);
            }
            if (videoUrl != null && !player.isVideoPaused()) {
                player.setActivityReady(true);
                player.setVideoSource(videoUrl);
            } else {
                player.startPlayIfStoped();
            }
        }
    }

    /**
     * Does nothing when construction left player null; the URL is stored even while paused, so
     * onClose can play it later.
     */
    public final void startVideo(String uri) {
        Logger.verbose(TAG, "==test startVideo:" + uri + "  paused = " + paused);
        if (player != null) {
            videoUrl = uri;
            if (!paused) {
                player.setVideoSource(uri);
            }
            Logger.verbose(TAG, "==test startVideo end");
            Logger.debug(TAG,"==============test startVideo:" + uri + "System.currentTimeMillis" + System.currentTimeMillis());
        }
    }

    /**
     * With disableVideoWhenPaused set and not logged out, only the video is disabled. Otherwise
     * the player is destroyed, with stopAndDestroy when loggedOut is true. Whenever a player
     * exists, the surface is hidden.
     */
    @Override
    public final void onStateChanged(boolean loggedOut) {
        Logger.verbose(TAG, "=================onPaused : "
                + disableVideoWhenPaused);
        paused = true;

        if (player != null) {
            if (disableVideoWhenPaused && !loggedOut) {
                player.disableVideo();
            } else {
                if (!loggedOut) {
                    player.onDestroy(false);
                } else {
                    player.stopAndDestroy();
                }
            }
            if (surfaceView != null) {
                surfaceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles no message types, so the layout reports every forwarded message as unhandled.
     */
    @Override
    public final boolean onMessage(int type, JSONObject msg) {
        Logger.verbose(TAG, "onMsgHandled : " + msg);
        return false;
    }

    /**
     * Final teardown: player, surface and loading views become null, so later startVideo calls do
     * nothing and the layout must create a new instance.
     */
    @Override
    public final void onReset() {
        Logger.info(TAG, "onDestroy");
        if (player != null) {
            player.onDestroy(true);
            player = null;
        }
        if (surfaceView != null) {
            surfaceView.setVisibility(View.INVISIBLE);
            surfaceView = null;
        }
        loadingAnimation = null;
        loadingView = null;
        indicatorAnimation = null;
        loadingIndicator = null;

        // Pending visibility messages are dropped before the handler is released.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    public final void setVideoDisableWhenPaused(boolean disable) {
        this.disableVideoWhenPaused = disable;
        Logger.verbose(TAG,
                "============setVideoDisableWhenPaused: "
                        + disableVideoWhenPaused);
    }

    /**
     * The two images are added to the layout only on first use, detected by loadingView's index,
     * so repeated loading events reuse them.
     */
    public final void startLoading() {
        if (loadingView != null) {
            if (loadingState == 1) {
                if (layout != null) {
                    if (layout.indexOfChild(loadingView) < 0) {
                        layout.addView(loadingView);
                        layout.addView(loadingIndicator);
                    }
                }
                loadingView.setVisibility(View.VISIBLE);
                loadingIndicator.setVisibility(View.VISIBLE);

                if (loadingAnimation != null) {
                    loadingView.startAnimation(loadingAnimation);
                }

                if (indicatorAnimation != null) {
                    loadingIndicator.startAnimation(indicatorAnimation);
                }
                Logger.info(TAG, "startLoading");
            }
        }
    }

    /**
     * Stops both animations and hides the images, but leaves them in the layout for the next
     * startLoading.
     */
    public final void stopLoading() {
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        if (loadingIndicator != null) {
            loadingIndicator.clearAnimation();
            loadingIndicator.setVisibility(View.GONE);
        }
    }
}
