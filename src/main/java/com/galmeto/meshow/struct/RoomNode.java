/*
 * Describes one live room entry: room id and name, thumbnails, owner user id, avatar and sex,
 * capacity, level, price, live type, bitrate, mode, start and end time, online count and VIP
 * level. It is Serializable, and its identity is the owner's userId alone. equals and hashCode
 * ignore every other field, so in a HashSet or as a map key two entries with the same userId but
 * different rooms count as one.
 */
package com.galmeto.meshow.struct;

import java.io.Serializable;

public final class RoomNode implements Serializable {
	private String roomName;
	private int roomId;
	private String avatar;
	private int sex;
	private String roomThumbBig;
	private String roomThumbSmall;
	private String extra;
	private int flag;
	private int userId;
	private int maxUser;
	private int roomLevel;
	private int price;
	private int liveType;
	private int bitrate;
	/**
	 * Explicitly starts at 0, the same as the int default.
	 */
	private int roomMode = 0;
	private long startTime, endTime;
	private int onlineCount;
	private int vipLevel;

	public final int getVipLevel() {
		return vipLevel;
	}

	public final void setVipLevel(int value) {
		this.vipLevel = value;
	}

	public final void setStartTime(long value) {
		this.startTime = value;
	}

	public final void setRoomThumbBig(String value) {
		this.roomThumbBig = value;
	}

	public final int getLiveType() {
		return liveType;
	}

	public final void setOnlineCount(int value) {
		this.onlineCount = value;
	}

	public final void setEndTime(long value) {
		this.endTime = value;
	}

	public final void setRoomThumbSmall(String value) {
		this.roomThumbSmall = value;
	}

	public final int getOnlineCount() {
		return onlineCount;
	}

	public final void setLiveType(int value) {
		this.liveType = value;
	}

	public final void setAvatar(String value) {
		this.avatar = value;
	}

	public final int getSex() {
		return sex;
	}

	public final void setFlag(int value) {
		this.flag = value;
	}

	public final void setRoomName(String value) {
		this.roomName = value;
	}

	public final int getUserId() {
		return userId;
	}

	public final void setBitrate(int value) {
		this.bitrate = value;
	}

	public final void setExtra(String value) {
		this.extra = value;
	}

	@Override
	public final boolean equals(Object obj) {
		// Non-RoomNode arguments, including null, fail the instanceof test and give false.
		if (!(obj instanceof RoomNode))
			return false;
		RoomNode m = (RoomNode) obj;
		// Any RoomNode with the same userId is equal, even with a different roomId or name.
		return this.userId == m.userId;
	}

	@Override
	public final int hashCode() {
		// The userId itself, which keeps it consistent with equals; userId 1001 hashes to 1001.
		return userId;
	}

	public final int getPrice() {
		return price;
	}

	public final void setSex(int value) {
		this.sex = value;
	}

	public final int getMaxUser() {
		return maxUser;
	}

	public final void setUserId(int value) {
		this.userId = value;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final void setPrice(int value) {
		this.price = value;
	}

	public final String getRoomName() {
		return roomName;
	}

	public final void setMaxUser(int value) {
		this.maxUser = value;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final void setRoomId(int value) {
		this.roomId = value;
	}

	public final void setRoomMode(int value) {
		this.roomMode = value;
	}

	public final void setRoomLevel(int value) {
		this.roomLevel = value;
	}

	public final String toString() {
		// Prints only the ids, name, images and sex.
		return "RoomNode[roomId=" + roomId + ",userId=" + userId + ",roomName=" + roomName + ",avatar="
				+ avatar + ",roomThumbBig=" + roomThumbBig + ",roomThumb_small=" + roomThumbSmall
				+ ",sex=" + sex + "]";
	}
}
