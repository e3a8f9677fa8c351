/*
 * Process-wide holder for the PlayerEngine that VideoPlayer instances share, plus the URL and room
 * id of the stream last started on it, so a new player can reuse a running stream. getPlayEngine
 * creates the engine lazily, and release drops the singleton and the engine together.
 */
package com.galmeto.meshow.room.videoplayer;

import android.util.Log;

import com.galmeto.engine.player.PlayerEngine;

/**
 * 
 * 播放引擎的单例管理类，记录上一次播放的地址和房间号
 *
 */
public class VideoPlayManager {
	
	public static final int PLAY_STATE_NONE =0;
	public static final int PLAY_STATE_PLAYING =1;
	final private static String TAG = VideoPlayManager.class.getSimpleName();
	private String preVideoUrl;//here save the video Url which will be playing previous.
	private long preRoomId;//here save the prevoius roomId which will be playing.
	private static VideoPlayManager instance =null;
	private PlayerEngine playerEngine;//video playing engine
	public static VideoPlayManager getInstance(){

		if(instance==null)
			instance =new VideoPlayManager();
		return instance;
	}
	
	public long getPreRoomId() {
		return preRoomId;
	}
	


	public String getPreVideoUrl() {
		return preVideoUrl;
	}

	/**
	 * Clears instance first, so the next getInstance builds a fresh manager with no engine.
	 * Exceptions from the engine's release are swallowed.
	 */
	public void release(){
		instance=null;
		this.preVideoUrl=null;
		if(playerEngine!=null){
			try {
				playerEngine.release();
			} catch (Exception e) {
				
			}
		}
        this.preRoomId=0;
	}
	public void setPreRoomId(long preRoomId) {
		Log.i(TAG, "setPreRoomId=="+preRoomId);
		this.preRoomId = preRoomId;
	}


	public void setPreVideoUrl(String preVideoUrl) {
		this.preVideoUrl = preVideoUrl;
	}
	public PlayerEngine getPlayEngine(){
		if(this.playerEngine==null){
			this.playerEngine=new PlayerEngine();
		}
		return this.playerEngine;
	}
	
	
	public interface IVideoPlayStateListener{
		public void videoPlaystateChange(int state);
	}

}
