/*
 * Gives subclasses null-aware and default-valued reads of the message's JSON object.
 */
package com.galmeto.meshow.parser;

import org.json.JSONObject;

/**
 * Holds one socket message's JSON for a subclass's parse(); missing keys read as -1 or null.
 */
public abstract class BaseParser {
	protected JSONObject json;

	public BaseParser(JSONObject jsonObject) {
		json = jsonObject;
	}

	protected int getInt(String key) {
		return json.optInt(key, -1);
	}

	protected String getString(String key) {
		// A missing key or one holding JSON null both give null, never the text "null".
		return json.isNull(key) ? null : json.optString(key);
	}
}
