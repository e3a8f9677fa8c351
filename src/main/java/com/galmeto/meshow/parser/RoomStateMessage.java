/*
 * Reads two fields from the message; parse() must run before the getters, which return null and 0
 * until then.
 */
package com.galmeto.meshow.parser;

import org.json.JSONObject;

/**
 * Socket message 10010210: the room's stream address and room id.
 */
public final class RoomStateMessage extends BaseParser {
	private String mediaUrl;
	private int roomId;

	public RoomStateMessage(JSONObject jsonObject) {
		super(jsonObject);
	}

	public final void parse() {
		mediaUrl = getString("mediaAddress");
		// A missing roomId reads as -1, from BaseParser.getInt.
		roomId = getInt("roomId");
	}

	public final String getMediaUrl() {
		return mediaUrl;
	}

	public final int getRoomId() {
		return roomId;
	}
}
