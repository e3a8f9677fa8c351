/*
 * Serializable holder of a room user's id, name, levels, medals and display fields. It is compared
 * and hashed by userId alone, so members with the same id match in sets and maps.
 */
package com.galmeto.meshow.room.chat;

import com.galmeto.meshow.struct.UserMedal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 房间成员类
 */
public final class RoomMember implements Serializable {

	public int userId;
	public String userName;
	public int identity;
	public int luckId;
	public String avatarUrl;
	public int gender;
	public int actorLevel;
	public int richLevel;
	public int status;
	public int vipId;
	public ArrayList<UserMedal> medals;
	public int priority;
	public int seatIndex;
	public int guardId;
	public int starLevel;
	/**
	 * wala starts at -1, unlike the other numeric fields, which start at 0.
	 */
	public int wala = -1;

	public RoomMember() {
	}

	public RoomMember(int inId, String name) {
		userId = inId;
		userName = name;
	}

	/**
	 * Copies only id, name, avatar, gender, levels, vipId, medals and wala; identity, luckId,
	 * status, priority, seatIndex, guardId and starLevel keep their defaults. The medals list is
	 * shared by reference, and a null argument gives an empty member.
	 */
	public RoomMember(RoomMember roomMember) {
		if (roomMember != null) {
			userId = roomMember.userId;
			userName = roomMember.userName;
			avatarUrl = roomMember.avatarUrl;
			gender = roomMember.gender;
			actorLevel = roomMember.actorLevel;
			richLevel = roomMember.richLevel;
			vipId = roomMember.vipId;
			medals = roomMember.medals;
			wala = roomMember.wala;
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null || !(o instanceof RoomMember)) {
			return false;
		}
		RoomMember that = (RoomMember) o;
		// Equal userIds make two members equal; otherwise Object.equals decides.
		return that.userId == userId ? true : super.equals(o);
	}

	@Override
	public final int hashCode() {
		return userId;
	}

	@Override
	public final String toString() {
		return "RoomMember:[userid=" + userId + ",luckId = " + luckId
				+ ",userName=" + userName + ",identity=" + identity
				+ ",avatarUrl=" + avatarUrl + ",gender=" + gender
				+ ",actorLevel=" + actorLevel + ",richLevel=" + richLevel
				+ ",wala=" + wala + ",vipId=" + vipId + "]";
	}
}
