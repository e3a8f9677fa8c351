/*
 * Built directly from the room message's JSONObject. The constructor reads every key once with opt
 * defaults, so missing keys never throw, and the getters only return the stored values.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.room.chat.RoomMember;

import org.json.JSONObject;

// A gift sent in the room (MsgTag 10010208): sender s*, receiver d*, gift and how to play it.
public final class GiftSendParser {
    private RoomMember sender;
    private RoomMember receiver;
    private int roomId;
    private int giftId;
    private int giftCount;
    private int giftType;
    private int playType;
    private String giftName;
    private String giftKey;
    private String effectUrl;

    public GiftSendParser(JSONObject json) {
        // A member is always created, even when the keys are missing; it then has id 0 and a null
        // nickname rather than being null.
        sender = new RoomMember(json.optInt("sUserId"), json.optString("sNickname", null));
        receiver = new RoomMember(json.optInt("dUserId"), json.optString("dNickname", null));
        roomId = json.optInt("roomId");
        giftId = json.optInt("giftId");
        giftCount = json.optInt("giftCount");
        giftType = json.optInt("giftType");
        // playType defaults to -1, not 0, so a missing value can be told apart from type 0. The
        // three strings below default to null.
        playType = json.optInt("playType", -1);
        giftName = json.optString("giftName", null);
        giftKey = json.optString("giftKey", null);
        effectUrl = json.optString("effectUrl", null);
    }

    public final RoomMember getSender() {
        return sender;
    }

    public final RoomMember getReceiver() {
        return receiver;
    }

    public final int getRoomId() {
        return roomId;
    }

    public final int getGiftId() {
        return giftId;
    }

    public final int getGiftCount() {
        return giftCount;
    }

    public final int getGiftType() {
        return giftType;
    }

    public final int getPlayType() {
        return playType;
    }

    public final String getGiftName() {
        return giftName;
    }

    public final String getGiftKey() {
        return giftKey;
    }

    public final String getEffectUrl() {
        return effectUrl;
    }
}
