/*
 * Converts the list array of lucky-star entries into RangeValue objects. It maps position, title,
 * unit, icon, current, goal, lastGoal, nickName and finishFlag onto the matching setters. An entry
 * is kept only if it has a non-empty id, which becomes its timestamp. stars is created once in the
 * constructor and only appended to, so calling parse() twice on the same parser adds the entries
 * again.
 */
package com.galmeto.meshow.parser;

import android.annotation.SuppressLint;

import com.galmeto.meshow.struct.RangeValue;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 幸运星消息解析
 * 
 */
public final class LuckyStarMsgParser extends BaseParser {

	private final String tag = "LuckyStarMsgParser";

	// 幸运星
	private ArrayList<RangeValue> stars;

	// 列表标签
	private final String listKey = "list";

	public int status;

	public LuckyStarMsgParser(JSONObject jsonObject) {
		super(jsonObject);
		stars = new ArrayList<RangeValue>();
	}

	public final ArrayList<RangeValue> getStars() {
		return stars;
	}

	@SuppressLint("NewApi")
	public final void parse() {
		status = -1;
		try {
			if (json.has(listKey)) {
				String arrayStr = json.getString(listKey);
				JSONArray array = new JSONArray(arrayStr);
				Logger.info(tag, "LuckyStar Parser = " + array);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject list = (JSONObject) array.get(i);
						RangeValue value = new RangeValue();
						if (list.has("position")) {
							value.setSortIndex(list.getInt("position"));
						}
						if (list.has("title")) {
							value.setTitle(list.getString("title"));
						}
						if (list.has("unit")) {
							value.setSummary(list.getString("unit"));
						}
						if (list.has("icon")) {
							value.setImageUrl(list.getString("icon"));
						}
						if (list.has("current")) {
							value.setValue((double) list.getLong("current"));
						}
						if (list.has("goal")) {
							value.setMaxValue(list.getLong("goal"));
						}
						// The mode is 1 when lastGoal supplies a minimum, and 0, with no minimum
						// set, otherwise.
						if (list.has("lastGoal")) {
							value.setMinValue(list.getLong("lastGoal"));
							value.setMode(1);
						} else {
							value.setMode(0);
						}
						if (list.has("nickName")) {
							value.setUnit(list.getString("nickName"));
						}
						if (list.has("finishFlag")) {
							value.setEnabled(list.getInt("finishFlag"));
						}
						// getLong parses the id as a number. A non-numeric id throws, the catch
						// ends parsing, and stars added earlier are kept.
						if (list.has("id") && !list.getString("id").isEmpty()) {
							value.setTimestamp(list.getLong("id"));
							stars.add(value);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = -1;
		}

	}

	/**
	 * clear() releases only the JSON object; stars and status keep their values.
	 */
	public final void clear() {
		json = null;
	}

}
