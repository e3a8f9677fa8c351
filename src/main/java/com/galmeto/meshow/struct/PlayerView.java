/*
 * Holds one media item's settings (room, title, URLs, size, codec, CDN location, last position)
 * and acts as a player callback. Each callback moves playerState between 1 preparing, 2 playing
 * and 3 stopped, and updates the Android views handed in through setters. Views must be attached
 * before the callbacks can change anything on screen. playState picks the widget set: 4 drives
 * animIcon with the rotate animations, 2 drives the frame animation. writeExternal and
 * readExternal persist the plain settings in one fixed order, and release detaches the views.
 */
package com.galmeto.meshow.struct;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.dynamic.PlayerCallback;
import com.galmeto.meshow.util.Logger;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class PlayerView implements PlayerCallback, Externalizable {

	/**
	 * Externalizable deserialization runs the implicit public no-arg constructor, so this field
	 * and the other initialized ones (items, playerState 3, loopCount 1) get their defaults before
	 * readExternal fills the rest.
	 */
	String tag = PlayerView.class.getSimpleName();

	private int roomId;

	/**
	 * Public and also reachable through setMode and getMode; it is persisted between width and
	 * height.
	 */
	public int mode;

	private String url;

	private String title;

	private int height;

	private int width;

	private int flags;

	private int volume;

	private int quality;

	private String codec;

	private String source;

	/**
	 * Selects what the callbacks animate: 4 uses animIcon and the rotate animations, 2 the frame
	 * animation; any other value skips both and only toggles the icons and the loading view.
	 */
	private int playState;

	private String urlBackup;

	private int index;

	private String referer;

	private int progress;

	private long timestamp;

	private List<GoodsItem> items = new ArrayList<GoodsItem>();

	// 1 准备播放, 2 播放中, 3 停止
	private int playerState = 3;

	private ImageView playIcon, animIcon;

	private TextView statusText;

	private ImageView loadingIcon;

	private AnimationDrawable frameAnim;

	private RotateAnimation playAnimation, prepareAnimation;

	/**
	 * Only assigned here and not persisted, so getLoopCount returns 1.
	 */
	private int loopCount = 1;

	private String cdnHost;

	private String cdnPath;

	private long lastPosition;

	public final List<GoodsItem> getItems() {
		return items;
	}

	@Override
	public final void onPrepare() {
		Logger.info(tag, "prepar stop");
		playerState = 3;
		// All three views must be attached, otherwise only playerState changes. With playState 4
		// and no animIcon, the method returns before touching visibility.
		if (playIcon != null && statusText != null && loadingIcon != null) {
			if (playState == 4) {
				if (animIcon == null)
					return;
				playIcon.setImageResource(R.drawable.kk_play);
				animIcon.clearAnimation();
			} else if (playState == 2) {
				frameAnim.stop();
				// Stops the frame animation and leaves the frame at index 3 showing.
				frameAnim.selectDrawable(3);
			}
			playIcon.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
		}
	}

	public final void setWidth(int value) {
		this.width = value;
	}

	@Override
	public final void onProgress(int position, int duration) {
	}

	public final void setTimestamp(long value) {
		this.timestamp = value;
	}

	public final void setFrameAnim(AnimationDrawable value) {
		this.frameAnim = value;
	}

	public final void setPlayAnimation(RotateAnimation value) {
		this.playAnimation = value;
	}

	public final void setAnimIcon(ImageView value) {
		this.animIcon = value;
	}

	public final void setStatusText(TextView value) {
		this.statusText = value;
	}

	public final void setTitle(String value) {
		this.title = value;
	}

	public final void setItems(List<GoodsItem> value) {
		this.items = value;
	}

	// 停止播放
	@Override
	public final void onPause() {
		// Same view reset as onPrepare and onStop: the play icon and status text become visible,
		// and the loading icon's animation is cleared and the icon hidden.
		Logger.info(tag, "stop play");
		playerState = 3;
		if (playIcon != null && statusText != null && loadingIcon != null) {
			if (playState == 4) {
				if (animIcon == null)
					return;
				playIcon.setImageResource(R.drawable.kk_play);
				animIcon.clearAnimation();
			} else if (playState == 2) {
				frameAnim.stop();
				frameAnim.selectDrawable(3);
			}
			playIcon.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
		}
	}

	public final void setRoomId(int value) {
		this.roomId = value;
	}

	public final void setLastPosition(long value) {
		this.lastPosition = value;
	}

	public final void setPrepareAnimation(RotateAnimation value) {
		this.prepareAnimation = value;
	}

	public final void setPlayIcon(ImageView value) {
		this.playIcon = value;
	}

	public final void setSource(String value) {
		this.source = value;
	}

	// 开始播放
	@Override
	public final void onResume() {
		Logger.info(tag, "start play");
		playerState = 2;
		if (playIcon != null && statusText != null && loadingIcon != null) {
			if (playState == 4) {
				if (animIcon == null)
					return;
				// Shows the pause drawable and spins animIcon with the animation given to
				// setPlayAnimation.
				playIcon.setImageResource(R.drawable.kk_pause);
				animIcon.startAnimation(playAnimation);
			} else if (playState == 2) {
				frameAnim.start();
			}
			playIcon.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
		}
	}

	public final void setIndex(int value) {
		this.index = value;
	}

	public final void setLoadingIcon(ImageView value) {
		this.loadingIcon = value;
	}

	public final void setUrl(String value) {
		this.url = value;
	}

	// 准备播放
	@Override
	public final void onStart() {
		Logger.info(tag, "prepar play");
		playerState = 1;
		if (playIcon != null && statusText != null && loadingIcon != null) {
			if (playState == 4) {
				if (animIcon == null)
					return;
				playIcon.setImageResource(R.drawable.kk_play);
				animIcon.clearAnimation();
			} else if (playState == 2) {
				frameAnim.stop();
				frameAnim.selectDrawable(3);
			}
			// The reverse of the other callbacks: it hides the play icon and status text and shows
			// the loading icon spinning with prepareAnimation.
			playIcon.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingIcon.startAnimation(prepareAnimation);
		}
	}

	public final void setMode(int value) {
		this.mode = value;
	}

	public final void setUrlBackup(String value) {
		this.urlBackup = value;
	}

	// 播放完成
	@Override
	public final void onStop() {
		Logger.info(tag, "completion play");
		playerState = 3;
		if (playIcon != null && statusText != null && loadingIcon != null) {
			if (playState == 4) {
				if (animIcon == null)
					return;
				playIcon.setImageResource(R.drawable.kk_play);
				animIcon.clearAnimation();
			} else if (playState == 2 && frameAnim != null) {
				frameAnim.stop();
				frameAnim.selectDrawable(3);
			}
			playIcon.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
		}
	}

	public final void setHeight(int value) {
		this.height = value;
	}

	public final void setReferer(String value) {
		this.referer = value;
	}

	public final int getLoopCount() {
		return loopCount;
	}

	public final void setFlags(int value) {
		this.flags = value;
	}

	public final void setCdnHost(String value) {
		this.cdnHost = value;
	}

	public final int getPlayerState() {
		return playerState;
	}

	public final void setVolume(int value) {
		this.volume = value;
	}

	public final void setCdnPath(String value) {
		this.cdnPath = value;
	}

	public final int getWidth() {
		return width;
	}

	public final void setQuality(int value) {
		this.quality = value;
	}

	public final int getRoomId() {
		return roomId;
	}

	public final void setPlayState(int value) {
		this.playState = value;
	}

	public final String getTitle() {
		return title;
	}

	public final void setProgress(int value) {
		this.progress = value;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final int getIndex() {
		return index;
	}

	public final String getSource() {
		return source;
	}

	public final String getUrl() {
		return url;
	}

	public final int getMode() {
		return mode;
	}

	public final int getHeight() {
		return height;
	}

	public final int getFlags() {
		return flags;
	}

	public final int getVolume() {
		return volume;
	}

	public final int getQuality() {
		return quality;
	}

	public final int getPlayState() {
		return playState;
	}

	public final String getUrlBackup() {
		return urlBackup;
	}

	public final String getCdnHost() {
		return cdnHost;
	}

	public final String getCdnPath() {
		return cdnPath;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Reads fields in exactly the order writeExternal writes them. Changing one side alone
		// misaligns every later field; for example, swapping width and mode on one side only would
		// load the mode value into width.
		roomId = in.readInt();
		title = (String) in.readObject();
		timestamp = in.readLong();
		index = in.readInt();
		url = (String) in.readObject();
		width = in.readInt();
		mode = in.readInt();
		height = in.readInt();
		flags = in.readInt();
		volume = in.readInt();
		quality = in.readInt();
		codec = (String) in.readObject();
		source = (String) in.readObject();
		playState = in.readInt();
		urlBackup = (String) in.readObject();
		referer = (String) in.readObject();
		cdnHost = (String) in.readObject();
		cdnPath = (String) in.readObject();
		lastPosition = in.readLong();

	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Strings go through writeObject, so null values round-trip. Views, items, playerState,
		// progress and loopCount are not written.
		out.writeInt(roomId);
		out.writeObject(title);
		out.writeLong(timestamp);
		out.writeInt(index);
		out.writeObject(url);
		out.writeInt(width);
		out.writeInt(mode);
		out.writeInt(height);
		out.writeInt(flags);
		out.writeInt(volume);
		out.writeInt(quality);
		out.writeObject(codec);
		out.writeObject(source);
		out.writeInt(playState);
		out.writeObject(urlBackup);
		out.writeObject(referer);
		out.writeObject(cdnHost);
		out.writeObject(cdnPath);
		out.writeLong(lastPosition);

	}

	public final long getLastPosition() {
		return lastPosition;
	}

	public final void release() {
		// Only the play icon is hidden; the status text and loading icon are dropped without
		// changing their visibility. Afterwards the callbacks' view check fails, so they only
		// update playerState.
		if (playIcon != null) {
			playIcon.setVisibility(View.GONE);
			playIcon = null;
		}
		if (statusText != null) {
			statusText = null;
		}
		if (loadingIcon != null) {
			loadingIcon = null;
		}
		if (frameAnim != null) {
			frameAnim.stop();
			frameAnim = null;
		}
		if (animIcon != null) {
			animIcon.clearAnimation();
			animIcon = null;
		}
	}

	public final int getProgress() {
		return progress;
	}

}
