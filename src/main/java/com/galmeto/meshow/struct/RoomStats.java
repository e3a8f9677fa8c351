/*
 * Holds one user's standing in a room: user and room ids, level, fans, coins, nickname, sex,
 * avatar, status, score and rank. equals compares userId, nickName, avatarUrl, level, fans, coins,
 * rank and status, using null-aware string checks. roomId, sex and score are ignored. hashCode
 * mixes exactly the fields equals compares, so equal objects hash alike.
 */
package com.galmeto.meshow.struct;

public final class RoomStats {
	private long userId;
	private long roomId;
	private int level;
	private int fans;
	private int coins;
	private String nickName;
	private int sex;
	private String avatarUrl;
	private int status;
	private int score;
	private int rank;

	public final int getStatus() {
		return status;
	}

	public final void setCoins(int value) {
		this.coins = value;
	}

	public final void setUserId(long value) {
		this.userId = value;
	}

	public final void setNickName(String value) {
		this.nickName = value;
	}

	public final int getCoins() {
		return coins;
	}

	public final void setScore(int value) {
		this.score = value;
	}

	public final void setRoomId(long value) {
		this.roomId = value;
	}

	public final void setAvatarUrl(String value) {
		this.avatarUrl = value;
	}

	public final long getUserId() {
		return userId;
	}

	public final void setStatus(int value) {
		this.status = value;
	}

	public final int getSex() {
		return sex;
	}

	public final void setRank(int value) {
		this.rank = value;
	}

	public final int getRank() {
		return rank;
	}

	public final void setFans(int value) {
		this.fans = value;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null || !(obj instanceof RoomStats))
			return false;
		RoomStats ra = (RoomStats) obj;
		boolean ret = false;
		// Each string matches when both references are the same (which covers both being null), or
		// when the other's is non-null and equal.
		if (ra.userId == userId
				&& (ra.nickName == nickName || (ra.nickName != null && ra.nickName.equals(nickName)))
				&& (ra.avatarUrl == avatarUrl || (ra.avatarUrl != null && ra.avatarUrl.equals(avatarUrl)))
				&& ra.level == level && ra.fans == fans && ra.coins == coins && ra.rank == rank
				&& ra.status == status) {
			ret = true;
		}
		return ret;
	}

	@Override
	public final int hashCode() {
		// Folds the 64-bit id into 32 bits. For userId 2^32+5, the high word 1 xor the low word 5
		// gives 4. Each later field is then mixed in by multiplying the running value by 31 and
		// adding it.
		int h = (int) (userId ^ (userId >>> 32));
		h = 31 * h + (nickName == null ? 0 : nickName.hashCode());
		h = 31 * h + (avatarUrl == null ? 0 : avatarUrl.hashCode());
		h = 31 * h + level;
		h = 31 * h + fans;
		h = 31 * h + coins;
		h = 31 * h + rank;
		h = 31 * h + status;
		return h;
	}

	public final int getFans() {
		return fans;
	}

	public final void setSex(int value) {
		this.sex = value;
	}

	public final long getRoomId() {
		return roomId;
	}

	public final void setLevel(int value) {
		this.level = value;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final int getLevel() {
		return level;
	}
}
