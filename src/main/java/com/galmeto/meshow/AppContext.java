/*
 * Adds room-side values to the session UserManager keeps. Tip and guide flags live in the settings
 * preferences, so they outlive logout. Reward lists and room settings are plain fields that start
 * empty or zero with every new instance. Each flag defaults to false when absent, so on a fresh
 * install every tip and the guide read as due.
 */
package com.galmeto.meshow;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The session UserManager keeps, plus the room-side state: tips and guide shown, reward lists,
 * the room the user is in and the server's room settings.
 */
public final class AppContext extends UserManager {
	/**
	 * Parallel to rewardDescs: entry i of one belongs with entry i of the other, and
	 * MessageDetailedImage reads both by the same index.
	 */
	private String[] rewardCounts;
	private String[] rewardDescs;
	private long currentRoomId;
	private int roomMode;
	private int hostMode;
	private int streamType;
	private int highSpeedRoomMode;
	private int normalRoomMode;
	private int recordSwitch;
	private int taskCount;
	private boolean taskEnabled;

	/**
	 * Package-private, so only UserManager.init builds it.
	 */
	AppContext(Context context) {
		super(context);
	}

	public static AppContext getInstance() {
		return getAppContext();
	}

	/**
	 * The network tip for mobile data shows until the user taps it once.
	 */
	public boolean isHighSpeedFloatEnabled() {
		// Turned off by markMobileTipShown in UserManager; isNormalFloatEnabled pairs with
		// markWifiTipShown in the same way.
		return !settings.getBoolean("mobileTipShown", false);
	}

	public boolean isNormalFloatEnabled() {
		return !settings.getBoolean("wifiTipShown", false);
	}

	public boolean needShowGuide() {
		return !settings.getBoolean("guideShown", false);
	}

	public void clearGuideFlag() {
		settings.edit().putBoolean("guideShown", true).apply();
	}

	/**
	 * The welcome time starts with the date ("yyyy-MM-dd ...").
	 */
	public boolean isWelcomedToday() {
		String time = settings.getString("welcomeTime", null);
		// Today's date is formatted in the device's default time zone on each call; a null or
		// differently formatted stored time counts as not welcomed today.
		return time != null && time.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}

	public void setLastWelcomeTime(String time) {
		settings.edit().putString("welcomeTime", time).apply();
	}

	/**
	 * Ids of the gifts a dynamic can be rewarded with, and their names, in the same order.
	 */
	public String[] getRewardCounts() {
		return rewardCounts;
	}

	public void setRewardCounts(String[] counts) {
		rewardCounts = counts;
	}

	public String[] getRewardDescs() {
		return rewardDescs;
	}

	public void setRewardDescs(String[] descs) {
		rewardDescs = descs;
	}

	public void setCurrentRoomId(long roomId) {
		currentRoomId = roomId;
	}

	public int getRoomMode() {
		return roomMode;
	}

	public int getHostMode() {
		return hostMode;
	}

	public int getStreamType() {
		return streamType;
	}

	public int getHighSpeedRoomMode() {
		return highSpeedRoomMode;
	}

	public int getNormalRoomMode() {
		return normalRoomMode;
	}

	public int getRecordSwitch() {
		return recordSwitch;
	}

	public int getTaskCount() {
		return taskCount;
	}

	public boolean isTaskEnabled() {
		return taskEnabled;
	}
}
