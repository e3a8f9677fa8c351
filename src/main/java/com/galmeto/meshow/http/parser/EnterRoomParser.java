/*
 * Unlike the ReplyParser classes, it is built straight from an already parsed JSONObject and does
 * all its reading in the constructor. Missing keys fall back to opt defaults instead of failing.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.room.gift.Gift;
import com.galmeto.meshow.struct.UserProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// The enter-room reply (MsgTag 10010201): room owner, live start time and the weekly gifts.
public final class EnterRoomParser {
    private UserProfile roomOwner;
    private long roomInfoTime;
    private ArrayList<Gift> gifts = new ArrayList<Gift>();

    public EnterRoomParser(JSONObject json) {
        JSONObject owner = json.optJSONObject("roomOwner");
        // With no "roomOwner" object, getRoomOwner returns null. Server keys are renamed here, for
        // example "portrait" to the avatar URL and "richLevel" to richLv.
        if (owner != null) {
            roomOwner = new UserProfile();
            roomOwner.setUserId(owner.optInt("userId"));
            roomOwner.setNickName(owner.optString("nickname", null));
            roomOwner.setAvatarUrl(owner.optString("portrait", null));
            // gender defaults to 1 when absent, unlike the other ints, which default to 0.
            roomOwner.setSex(owner.optInt("gender", 1));
            roomOwner.setActorLevel(owner.optInt("actorLevel"));
            roomOwner.setRichLv(owner.optInt("richLevel"));
            roomOwner.setFansCount(owner.optInt("fansCount"));
            roomOwner.setRoomTitle(owner.optString("roomTitle", null));
        }
        roomInfoTime = json.optLong("startTime");
        JSONArray list = json.optJSONArray("weekGiftList");
        // A missing "weekGiftList" leaves the gift list empty. Each entry must be a JSON object;
        // only the id, name and count of each gift are filled.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            Gift gift = new Gift();
            gift.setId(item.optInt("giftId"));
            gift.setName(item.optString("giftName", null));
            gift.setCount(item.optInt("giftCount"));
            gifts.add(gift);
        }
    }

    public final UserProfile getRoomOwner() {
        return roomOwner;
    }

    public final long getRoomInfoTime() {
        return roomInfoTime;
    }

    public final ArrayList<Gift> getGifts() {
        return gifts;
    }
}
