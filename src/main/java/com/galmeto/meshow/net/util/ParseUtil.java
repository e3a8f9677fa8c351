/*
 * Turns a medal list, sent as a JSON string, into UserMedal objects, using only the org.json calls
 * shown and no shared state.
 */
package com.galmeto.meshow.net.util;

import com.galmeto.meshow.struct.UserMedal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the JSON the server nests as strings inside its messages.
 */
public final class ParseUtil {

	/**
	 * A JSON array of {medalId, name, level, expireTime, worn}; medals read before a bad entry are
	 * kept.
	 */
	public static ArrayList<UserMedal> parseMedals(String medals) {
		ArrayList<UserMedal> list = new ArrayList<UserMedal>();
		try {
			// A string that is not a JSON array throws here, and an empty list is returned.
			JSONArray array = new JSONArray(medals);
			for (int i = 0; i < array.length(); i++) {
				// An element that is not an object throws here, which ends the loop with the
				// medals read so far.
				JSONObject obj = array.getJSONObject(i);
				UserMedal medal = new UserMedal();
				// The opt reads give 0 or an empty string for a missing key instead of failing.
				medal.setMedalId(obj.optLong("medalId"));
				medal.setName(obj.optString("name"));
				medal.setLevel(obj.optInt("level"));
				medal.setExpireTime(obj.optLong("expireTime"));
				medal.setWorn(obj.optInt("worn"));
				list.add(medal);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
