/*
 * Serializable record of one medal the user holds: name, id, level, expiry, worn flag and family
 * id. findWornMedal picks the medal being worn out of a list.
 */
package com.galmeto.meshow.struct;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户勋章对象
 * 
 */
public class UserMedal implements Serializable {
	private String name;
	private long medalId;
	private int level;
	private long expireTime;
	private int worn;
	private int familyId;

	/**
	 * Linear scan that returns the first medal whose worn field is 1; any other value counts as
	 * not worn. It returns null for a null list or when no medal matches.
	 */
	public static UserMedal findWornMedal(ArrayList<UserMedal> myMedals) {
		if (myMedals != null) {
			for (int i = 0; i < myMedals.size(); i++) {
				if (myMedals.get(i).worn == 1) {
					return myMedals.get(i);
				}
			}
		}
		return null;
	}

	public final int getFamilyId() {
		return familyId;
	}

	/**
	 *@return 勋章名称
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param wear
	 *            状态
	 */
	public final void setWorn(int wear) {
		this.worn = wear;
	}
	
	

	/**
	 * @param medalId  勋章id
	 */
	public final void setMedalId(long medalId) {
		this.medalId = medalId;
	}

	/**
	 * @param name  勋章名称
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @return 勋章等级
	 */
	public final int getLevel() {
		return level;
	}

	/**
	 * @param level 勋章等级
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @param expireTime 过期时间
	 */
	public final void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
}
