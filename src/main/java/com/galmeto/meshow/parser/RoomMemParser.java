/*
 * Reads a room's user and guest counts, and turns its userList JSON array string into RoomMember
 * objects. Each member gets an id, a nickname, an avatar path, gender, levels, platform, VIP id,
 * medals, identity and the values held in validId. members is created in the constructor and only
 * appended to, so each parse() adds to any earlier members. A JSONException in any entry ends the
 * loop and keeps the members added so far. A missing userList is logged and adds nothing.
 */
package com.galmeto.meshow.parser;

import android.text.TextUtils;

import com.galmeto.meshow.net.util.ParseUtil;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间成员信息分析器
 * 
 */
public final class RoomMemParser extends BaseParser {

	private final String tag = "RoomMemParser";

	// 游客数量
	private int guestCount;

	// 用户数量
	private int userCount;

	// 成员
	private ArrayList<RoomMember> members;

	public RoomMemParser(JSONObject jsonObject) {
		super(jsonObject);
		members = new ArrayList<RoomMember>();
	}

	public final int getUserCount() {
		return userCount;
	}

	public final int getGuestCount() {
		return guestCount;
	}

	public final ArrayList<RoomMember> getMembers() {
		return members;
	}

	public final void parse() {

		userCount = getInt("userCount");
		guestCount = getInt("guestCount");

		String userListStr = getString("userList");
		if(userListStr != null){
			try {
				RoomMember mem = null;
				JSONArray array = new JSONArray(userListStr);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					mem = new RoomMember();
					JSONObject jsonObj = (JSONObject) array.get(i);
					if (jsonObj.has("userId")) {
						mem.userId = jsonObj.getInt("userId");
					}
					if (jsonObj.has("nickname")) {
						mem.userName = jsonObj.getString("nickname");
					}
					if (jsonObj.has("portrait_path_128")) {
						mem.avatarUrl = jsonObj.getString("portrait_path_128");
					}
					if (jsonObj.has("gender")) {
						mem.gender = jsonObj.getInt("gender");
					}else { // 缺少性别时默认为1
						mem.gender = 1;
					}
					if (jsonObj.has("openPlatform")){
						// wala is set only when openPlatform is 33, and then holds 33. Other
						// values leave it untouched.
						if (jsonObj.getInt("openPlatform") == 33){
							int wala = jsonObj.getInt("openPlatform");
							mem.wala = wala ;
						}
					}
					if (jsonObj.has("actorLevel")) {
						mem.actorLevel = jsonObj.getInt("actorLevel");
					}
					if (jsonObj.has("richLevel")) {
						mem.richLevel = jsonObj.getInt("richLevel");
					}
					if (jsonObj.has("platform")){
						// The platform value is stored in mem.status.
						mem.status = jsonObj.getInt("platform");
					}
					if (jsonObj.has("propList")) {
						String str = jsonObj.getString("propList");
						JSONArray idsObj = new JSONArray(str);
						int len2 = idsObj.length();
						
						Logger.verbose(tag, "idsStr:" + str);
						for (int j = 0; j < len2; j++) {
							int id = (Integer) idsObj.get(j);
							Logger.info(tag, "idx:" + j + ",id=" + id);
							Logger.info(tag, "mem.vipId:" + mem.vipId);
							// vipId ends as 100001 whenever that id appears anywhere in propList,
							// and as 100002 only if 100002 appears without it. For example,
							// [100002, 100001] and [100001, 100002] both give 100001. Other ids
							// are ignored.
							switch (id) {
							case 100001:
								mem.vipId = id;
								break;
							case 100002: // 不覆盖 100001
								if (mem.vipId != 100001) {
									mem.vipId = id;
								}
								break;
							}
						}
					}
					if (jsonObj.has("userMedal")){
						String userMedal = jsonObj.getString("userMedal");
						if (null != userMedal)
							mem.medals = ParseUtil.parseMedals(userMedal); 
					}
					
					if (jsonObj.has("identity")){
						mem.identity = jsonObj.getInt("identity");
					}
					// validId is a nested JSON string whose id, idType and isLight go to luckId,
					// priority and seatIndex. An empty string leaves all three unset.
					if (jsonObj.has("validId")) {
						String medalexpire = jsonObj.getString("validId");
						if(!TextUtils.isEmpty(medalexpire)){
							JSONObject jsonidObj = new JSONObject(medalexpire);
							if(jsonidObj.has("id")) {
								mem.luckId = jsonidObj.getInt("id");							
							}
							if(jsonidObj.has("idType")){
								mem.priority = jsonidObj.getInt("idType");
							}
							if(jsonidObj.has("isLight")){
								mem.seatIndex = jsonidObj.getInt("isLight");
							}
						}
					}
					
					Logger.info(tag, "get mem->" + mem);
					// The member is added only after every field is read, so a failure part-way
					// through an entry drops that entry.
					members.add(mem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			Logger.error(tag, "userListStr=null");
		}
	}

}
