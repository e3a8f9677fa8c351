/*
 * Reads one gift-win entry. Time, count, times, win type, the flash flag and the value fields sit
 * at the top level. The winner's nickname, rich level, id and a prop id come from the nested
 * userInfo JSON string, and the gift name comes from the nested gift string. FlyWayParser runs
 * this on each type-2 marquee entry and reads the getters afterward. Absent keys leave fields at
 * 0, false or null.
 */
package com.galmeto.meshow.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物信息
 * 
 */
public final class GiftInfoParser extends BaseParser {
	private long time;
	private String nickname;
	private int richLevel;
	private int propId;
	private String giftName;
	private int winType;
	private int times;
	private long count;
	private boolean playFlash;
	private int userId;
	private int valueType;
	private long totalMoney;

	public GiftInfoParser(JSONObject jsonObject) {
		super(jsonObject);
	}

	public final void parse() {
		try {
			if (json.has("time")) {
				time = json.getLong("time");
			}
			if(json.has("userInfo")){
				String userInfo = json.getString("userInfo");
				// This inner try keeps a malformed userInfo from stopping the rest: the gift and
				// top-level fields are still read.
				try {
					JSONObject userObj = new JSONObject(userInfo);
					if(userObj.has("nickname")){
						nickname = userObj.getString("nickname");
					}
					if(userObj.has("richLevel")){
						richLevel = userObj.getInt("richLevel");
					}
					if(userObj.has("userId")){
						userId = userObj.getInt("userId");
					}
					if(userObj.has("propList")) {
						String str = userObj.getString("propList");
						JSONArray array = new JSONArray(str);
						int len = array.length();
						if (len > 0) {
							// propId is the smaller of the first two ids, so [12, 5] gives 5 and
							// [12] gives 12. propList is parsed without an emptiness check, so an
							// empty string raises JSONException, which the inner catch absorbs.
							propId = (Integer) array.get(0);
							if (len >= 2) {
								propId = Math.min((Integer) array.get(1), propId);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(json.has("gift")){
				String gift = json.getString("gift");
				// A malformed gift string is not shielded the way userInfo is. Its JSONException
				// jumps to the outer catch and skips winType and every later field.
				JSONObject giftObj = new JSONObject(gift);
				if(giftObj.has("giftName")){
					giftName = giftObj.getString("giftName");
				}
			}
			if (json.has("winType")) {
				winType = json.getInt("winType");
			}
			if (json.has("times")) {
				times = json.getInt("times");
			}
			if (json.has("count")) {
				count = json.getLong("count");
			}
			if (json.has("playFlash")) {
				// playFlash is true only for the integer 1; any other number gives false.
				playFlash = (json.getInt("playFlash") == 1 ? true : false);
			}
			if (json.has("valueType")) {
				valueType = json.getInt("valueType");
			}
			if (json.has("totalMoney")) {
				totalMoney = json.getLong("totalMoney");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final int getValueType() {
		return valueType;
	}

	public final long getTime() {
		return time;
	}

	public final long getTotalMoney() {
		return totalMoney;
	}

	public final String getNickname() {
		return nickname;
	}

	public final int getPropId() {
		return propId;
	}

	public final String getGiftName() {
		return giftName;
	}

	public final int getWinType() {
		return winType;
	}

	public final int getTimes() {
		return times;
	}

	public final long getCount() {
		return count;
	}

	public final boolean isPlayFlash() {
		return playFlash;
	}

	public final int getUserId() {
		return userId;
	}
}
