/*
 * Plays one stream onto a SurfaceView through the engine shared by VideoPlayManager, keeping a
 * state in mState: READY, PLAY, VIDEO_DISABLE (surface detached) or STOP. setVideoSource stores
 * the URL and, once the surface is ready, calls connectVideo. connectVideo either starts the
 * engine or, when the manager's last stream matches, only rebinds this listener, and then attaches
 * the surface. Engine events return through onPlayMessage. setVideoSource, brokenStop and
 * disableVideo hold mLock.
 */
package com.galmeto.meshow.room.videoplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galmeto.engine.player.PlaybackConfig;
import com.galmeto.engine.player.PlayerEngine;
import com.galmeto.engine.player.PlayerListener;
import com.galmeto.engine.player.SizeInfo;
import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.room.PlaySurface;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

/**
 * The manager for play video.
 */
public class VideoPlayer implements PlayerListener{

	final String TAG = VideoPlayer.class.getSimpleName();

	private int hdlVCE = 0;

	private static int UNINITED = -1;
	private static int INIT_FAILED = 1;
	/**
	 * Read only by wait_init: UNINITED makes it poll, and INIT_FAILED makes it return false.
	 */
	private int binit = UNINITED;

	private Context context;
	/**
	 * Seeded from PlaySurface in the constructor, set by surfaceChanged and cleared by
	 * surfaceDestroyed. setVideoSource and startPlayIfStoped connect nothing until it is true.
	 */
	boolean surfaceReady;

	/**
	 * Fetched lazily from mSurfaceView by connectVideo and cleared on surfaceDestroyed or on
	 * finish. changeSurfaceSize and the repaint skip their work while it is null.
	 */
	SurfaceHolder mSurfaceHolder;
	/**
	 * Receives what 1 after a delay when loading starts and what 2 when it stops. Without a
	 * handler, both calls do nothing.
	 */
	private Handler uiHanlder;

	// this member can direct connect to remote media server.
	private String mVideoUrl;

	private final int STATE_READY = 1;
	private final int STATE_PLAY = 3;
	private final int STATE_STOP = 4;
	private final int STATE_VIDEO_DISABLE = 5;

	private final long CONTROLCODE_BASE = 0;
	private final long CONTROLCODE_MAXBUF = CONTROLCODE_BASE + 9;
	private final long CONTROLCODE_MINBUF = CONTROLCODE_BASE + 10;

	int mState = STATE_READY;

	private Object mLock = new Object();

	private SurfaceView mSurfaceView;
	private boolean bOnliveFlag = false;
	/**
	 * Fixed at construction. It selects player type 1 instead of 2 in getParameters and makes
	 * connectVideo only detach the video surface.
	 */
	private boolean bIsAudio = false;

	private IMediaConnectErrorListener mediaConnectErrorListener;


	private PlaybackConfig parameters;
	
	
	public interface VideoPlayListener {
		public void notifyNetworkState(int state);
	}

	public interface IMediaConnectErrorListener {
		public void onConnectError(String url);
	}

	private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			Logger.error(TAG, "surfaceChanged->" + width + "," + height + " mState="+mState+" isWeiBoWillCallback="+isWeiBoWillCallback);
			surfaceReady = true;

			if (mState == STATE_STOP || mState == STATE_VIDEO_DISABLE) {
				mState = STATE_PLAY;
			}

			try {
				VideoPlayManager.getInstance().getPlayEngine().setVideoSurface(holder.getSurface());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Logger.error(TAG, "surfaceCreated");
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Logger.error(TAG, "surfaceDestroyed");
			mSurfaceHolder = null;
			surfaceReady = false;
		}

	};

	/**
	 * The surface must be a PlaySurface, because it is cast for its ready flag here and for
	 * setVideoSize later.
	 */
	public VideoPlayer(SurfaceView surface, Context context, boolean isAudio) {
		Logger.info(TAG, "suf===" + surface);
		mSurfaceView = surface;
		mSurfaceView.getHolder().addCallback(callback);
        
		surfaceReady = ((PlaySurface) surface).isSurfaceReady();
		mState = STATE_READY;
		AppUtils.isCpuNeon();
		this.context = context;
		bIsAudio = isAudio;
	}

	public void setVideoPlayStateListener(VideoPlayManager.IVideoPlayStateListener videoPlayStateListener){
		this.videoPlayStateListener=videoPlayStateListener;
	}
	public void setUiHanlder(Handler handler){
		this.uiHanlder = handler;
	}
	
	@Override
	public void onPlayMessage(int what ,Object paraminfo,Object param) {
		Logger.info(TAG, "onPlayMessage="+what);
		switch(what){
		case 4:
			stopLoading();
			if(this.videoPlayStateListener!=null){
				this.videoPlayStateListener.videoPlaystateChange(VideoPlayManager.PLAY_STATE_PLAYING);
			}
			break;
		case 1:
			if (this.mediaConnectErrorListener != null) {
				this.mState = STATE_READY;
				this.mediaConnectErrorListener.onConnectError(this.mVideoUrl);
			}
			break;
		case 2:
			Logger.error(TAG, "playerEngine connct error and stop");

			try {
				VideoPlayManager.getInstance().getPlayEngine().release();
			} catch (Exception e) {
			}
			this.mState = STATE_STOP;
			VideoPlayManager.getInstance().setPreRoomId(0);
			VideoPlayManager.getInstance().setPreVideoUrl(null);
			break;
		case 3:
			Logger.error("", "size change 1");
			SizeInfo info=(SizeInfo) paraminfo;
			Logger.error("", "size change onPlayMessage width = "+info.videoWidth+"  height = "+info.videoHeight
					+"  visibleH = "+info.displayHeight+"  visibleW:"+info.displayWidth);
			changeSurfaceSize(info.videoHeight, info.videoWidth, info.displayHeight, info.displayWidth);
			break;
			
		}
		
	}

	/**
	 * Queues what 1 after 500 ms. If stopLoading runs first it removes that message, so a stream
	 * that starts quickly never delivers it.
	 */
	public void startLoading() {
		if (uiHanlder != null) {
			uiHanlder.sendEmptyMessageDelayed(1, 500);
		}
	}

	public void stopLoading() {
		if (uiHanlder != null) {
			uiHanlder.removeMessages(1);
			uiHanlder.sendEmptyMessageDelayed(2, 640);
		}
	}

	/**
	 * Applies only the visible size, to both the view and the holder. For example, visibleW 1280
	 * and visibleH 720 give a 1280 x 720 buffer.
	 */
	private void changeSurfaceSize(int height,int width,int visibleH,int visibleW) {
		{
			Logger.error("", "size change 2");
			if (mSurfaceHolder != null) {
				Logger.error("", "size change 3 width = "+width+"  height = "+height+"  visibleH = "+visibleH+"  visibleW:"+visibleW);
				((PlaySurface)this.mSurfaceView).setVideoSize(visibleW, visibleH);
				this.mSurfaceView.invalidate();
				this.mSurfaceHolder.setFixedSize(visibleW, visibleH);
			}
		}
	}

	/**
	 * Built once and cached; the media path is refreshed on each call, but a later holder change
	 * does not reach this config. Example:
	 * shortSide 720 gives a 720 x 540 surface.
	 */
	private PlaybackConfig getParameters() {
		if (this.parameters == null) {
			this.parameters = new PlaybackConfig();
			parameters.setContext(this.context.getApplicationContext());
			parameters.setSurfaceHolder(mSurfaceHolder);
			parameters.setPlayerType(this.bIsAudio ? 1 : 2);
			parameters.setMediaPath(this.mVideoUrl);
			parameters.setSurfaceHeight(AppConstants.shortSide * 3 / 4);
			parameters.setSurfaceWidth(AppConstants.shortSide);
			parameters.enableSilent();

		}
		this.parameters.setMediaPath(this.mVideoUrl);

		return this.parameters;
	}

	/**
	 * Compares the numbers between "livekktv/" (9 characters, hence +9) and ".flv" in both URLs,
	 * so two URLs ending in livekktv/123.flv match even on different hosts. Parse failures are
	 * caught and give false.
	 */
	private boolean isSameRoom(String preVideoUrl,String videoUrl){
		boolean issame=false;
		try{
		Long preroom=Long.valueOf(preVideoUrl.substring(preVideoUrl.indexOf("livekktv/")+9, preVideoUrl.indexOf(".flv")));
		Long curroom=Long.valueOf(videoUrl.substring(videoUrl.indexOf("livekktv/")+9, videoUrl.indexOf(".flv")));
		if(preroom.longValue()==curroom.longValue()){
			issame=true;
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return issame;
	}
	/**
	 * Starts the loading timer, initializes the engine, and registers this object as listener
	 * before start so early events reach onPlayMessage. It then records the URL and
	 * AppConstants.displayFlag as the last stream, which connectVideo checks before restarting.
	 */
	private void startPlay(PlaybackConfig parameters) {
		startLoading();

		Logger.error(TAG, "vce.Create(hdlVCE, param)");
		VideoPlayManager.getInstance().getPlayEngine().initialize(parameters);
		VideoPlayManager.getInstance().getPlayEngine().setListener(this);
		if (bOnliveFlag) {
			VideoPlayManager.getInstance().getPlayEngine();
			int fstatistics = this.hdlVCE;
			PlayerEngine.getPlayerVersion();
	         VideoPlayManager.getInstance().getPlayEngine();
			int ret = this.hdlVCE;
			PlayerEngine.getPlayerVersion();
		}

		Logger.error(TAG, " Start(hdlVCE)");

        VideoPlayManager.getInstance().getPlayEngine().start();
		VideoPlayManager.getInstance().setPreVideoUrl(mVideoUrl);
		VideoPlayManager.getInstance().setPreRoomId(AppConstants.displayFlag);
	}

	/**
	 * Detaches the video surface first. A non-finishing stop then fills the surface with one color
	 * over the last frame. A finishing stop unregisters the callback, drops every view reference
	 * and stops loading, after which connectVideo has no view to use.
	 */
	private void stopTaskDestroy(boolean bIsFinish) {
		stopAndDestroy();

		if (mSurfaceHolder != null && !bIsFinish) {
			Canvas canvas = mSurfaceHolder.lockCanvas();
			Logger.debug(TAG, "test lockCanvas, bIsFinish = " + bIsFinish);
			if (canvas != null) {
				canvas.drawColor(-16777216);
				mSurfaceHolder.unlockCanvasAndPost(canvas);
			}
			Logger.info(TAG, "test unlockCanvasAndPost");
		}

		if (bIsFinish) {
			if (mSurfaceView != null)
				mSurfaceView.getHolder().removeCallback(callback);
			else if (mSurfaceHolder != null) {
				mSurfaceHolder.removeCallback(callback);

			}
			callback = null;
			mSurfaceView = null;
			mSurfaceHolder = null;
			stopLoading();
		}
	}

	/**
	 * Only detaches the surface; it neither stops nor releases the engine, and the manager keeps
	 * its last URL.
	 */
	public void stopAndDestroy() {
		try {
			VideoPlayManager.getInstance().getPlayEngine().detachVideoSurface();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	int nSubcode = 0;
	boolean isWeiBoWillCallback = false;
    private VideoPlayManager.IVideoPlayStateListener videoPlayStateListener;
	/**
	 * The URL is stored even when the surface is not ready, so startPlayIfStoped can connect it
	 * later. STOP blocks connecting here until startPlayIfStoped moves it to READY.
	 */
	public void setVideoSource(String strPath) {
		synchronized (mLock) {
			Logger.info(TAG, "==test setVideoSource->" + strPath + ",vce="+VideoPlayManager.getInstance().getPlayEngine()
             + " surfaceReady = "+surfaceReady);
			this.mVideoUrl = strPath;
			if (surfaceReady) {

				if (mState == STATE_READY || mState == STATE_VIDEO_DISABLE || mState == STATE_PLAY) {
					Logger.info(TAG, "==test setVideoSource 2");
					connectVideo();
					Logger.info(TAG, "==test setVideoSource 3");
				} else {
					Logger.info(TAG, "setVideoSource but mState = " + mState);
				}

			}
		}
	}
	
	public void setMediaConnectErrorListener(IMediaConnectErrorListener mediaConnectErrorListener) {
		this.mediaConnectErrorListener = mediaConnectErrorListener;
	}

	/**
	 * Does nothing without a view, a holder and a non-empty URL. For a video player in PLAY, it
	 * only normalizes the URL.
	 */
	public void connectVideo() {
		Logger.info(TAG, "connectVideo");
		if (mSurfaceView != null) {
			if (mSurfaceHolder == null) {
				mSurfaceHolder = mSurfaceView.getHolder();
			}
			if (mSurfaceHolder != null && mVideoUrl != null) {
				if(!TextUtils.isEmpty(mVideoUrl)){
				  	Logger.info(TAG, "mVideoUrl before change="+this.mVideoUrl);
				  // A bare http URL gets .flv appended: one ending in livekktv/42 becomes
				  // livekktv/42.flv, the form isSameRoom parses.
				  if(this.mVideoUrl.startsWith("http")&&!this.mVideoUrl.contains(".flv")){
					  this.mVideoUrl=this.mVideoUrl+".flv";
				  }
				  Logger.info(TAG, "mVideoUrl end change="+this.mVideoUrl);
				String prvideourl=VideoPlayManager.getInstance().getPreVideoUrl();
				Logger.info(TAG, "prvideourl="+prvideourl+",mVideoUrl="+mVideoUrl);
				
				if (bIsAudio) {
					try{
					   VideoPlayManager.getInstance().getPlayEngine().detachVideoSurface();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// audio only: detach the video surface
				} else if (mState == STATE_READY) {
					// With no recorded stream it starts fresh. A matching URL or room keeps the
					// running stream and only rebinds this listener and records the URL.
					if(TextUtils.isEmpty(prvideourl)){
						startPlay(getParameters());
					}else{
						if(!bIsAudio&&(TextUtils.equals(prvideourl, mVideoUrl)||this.isSameRoom(prvideourl, mVideoUrl))){
							Logger.info(TAG, "videoUrl == prvideourl");
							VideoPlayManager.getInstance().getPlayEngine().setListener(this);
							VideoPlayManager.getInstance().setPreVideoUrl(mVideoUrl);
						}else{
							startPlay(getParameters());
						}
					}

					try{
					   VideoPlayManager.getInstance().getPlayEngine().setVideoSurface(mSurfaceHolder.getSurface());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					mState = STATE_PLAY;
					Logger.error(TAG, " Start(hdlVCE) end");
				} else if (mState == STATE_VIDEO_DISABLE) {
					Logger.error(TAG, "resume video");
					try{
						 VideoPlayManager.getInstance().getPlayEngine().setVideoSurface(mSurfaceHolder.getSurface());
						} catch (Exception e) {
							e.printStackTrace();
						}
					mState = STATE_PLAY;
				}
				  }
			} else {
				Logger.info(TAG, "connectVideo but mSurfaceHolder = " + mSurfaceHolder);
				Logger.info(TAG, "connectVideo but mVideoUrl = " + mVideoUrl);
			}
		}
	}

	/**
	 * Stops but does not release the shared engine, so the next startPlay initializes the same
	 * instance again.
	 */
	public void brokenStop() {

		synchronized (mLock) {
			if (mState == STATE_PLAY || mState == STATE_VIDEO_DISABLE) {
				Logger.error(TAG, ">>start Stop");
				try{
					VideoPlayManager.getInstance().getPlayEngine().stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				Logger.info(TAG, "Stop ok and close");
				// The engine is stopped, so the next connect must start a new play.
				VideoPlayManager.getInstance().setPreRoomId(0);
				VideoPlayManager.getInstance().setPreVideoUrl(null);
			}

			// Always back to READY.
			mState = STATE_READY;

		}

	}

	public void brokenStart() {
	}

	/**
	 * STOP is set before teardown, so setVideoSource will not reconnect until startPlayIfStoped
	 * runs.
	 */
	public void onDestroy(boolean bIsFinish) {
		Logger.info(TAG, "onDestroy ");
		mState = STATE_STOP;
		stopTaskDestroy(bIsFinish);

	}

	/**
	 * Acts only in PLAY. VIDEO_DISABLE is turned back into PLAY by connectVideo or surfaceChanged.
	 */
	public void disableVideo() {
		synchronized (mLock) {
			Logger.error(TAG, ">>disableVideo");
			if (mState == STATE_PLAY) {
	
				try {
					VideoPlayManager.getInstance().getPlayEngine().detachVideoSurface();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mState = STATE_VIDEO_DISABLE;
			} else {
				Logger.error(TAG, "disableVideo but mState=" + mState);
			}
		}
	}

	public boolean isVideoPaused() {
		return mState == STATE_STOP || mState == STATE_VIDEO_DISABLE;
	}

	/**
	 * Needs a ready surface. STOP is reset to READY for a full connect, while VIDEO_DISABLE only
	 * gets its surface back. With no stored URL, nothing connects.
	 */
	public void startPlayIfStoped() {
		Logger.info(TAG, "startPlayIfStoped,mState = " + mState + " surfaceReady = " + surfaceReady);
		if ((mState == STATE_STOP || mState == STATE_VIDEO_DISABLE) && surfaceReady) {
			if (mState == STATE_STOP) {
				mState = STATE_READY;
			}
			if (mVideoUrl != null) {
				setVideoSource(mVideoUrl);
			}
		}
	}

	/**
	 * Writes any int to mState with no check; a value outside the four state constants makes
	 * setVideoSource skip connecting.
	 */
	public void setState(int state) {
		mState = state;
	}

	public void setOnliveFlag(boolean flag) {
		bOnliveFlag = flag;
	}

	public void setActivityReady(boolean isActivityResume) {
	}

	public void setVideoPlayListener(VideoPlayListener listener){
	}

	/**
	 * Returns false at once on INIT_FAILED or when interrupted. Otherwise it polls every 50 ms
	 * while binit is UNINITED and returns true once binit holds another value.
	 */
	boolean wait_init() {
		if (binit == INIT_FAILED)
			return false;
		while (binit == UNINITED) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
}
