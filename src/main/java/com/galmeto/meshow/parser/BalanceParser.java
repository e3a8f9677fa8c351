/*
 * Extracts the leftMoney balance as a long. Call parse() before getLeftMoney(), which returns 0
 * when the key is absent or cannot be read as a number.
 */
package com.galmeto.meshow.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额分析器
 * 
 */
public final class BalanceParser extends BaseParser {

	// 余额
	private long leftMoney;

	public BalanceParser(JSONObject jsonObject) {
		super(jsonObject);
	}

	public final void parse() {
		if (json.has("leftMoney")) {
			try {
				leftMoney = json.getLong("leftMoney");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public final long getLeftMoney() {
		return leftMoney;
	}

}
