/*
 * Reads an alert payload into an error code, a description, a title, and the text and jump value
 * of a confirm choice and a cancel choice. Callers run parse() once and then read the getters.
 * Before parse(), or when a key is absent, the strings stay null and errCode stays 0.
 */
package com.galmeto.meshow.parser;

import org.json.JSONObject;

public final class AlertParser extends BaseParser {
	private String	title;
	private String	confirm;
	private String	confirmJump;
	private String	cancel;
	private String	cancelJump;
	/**
	 * 错误描述
	 */
	private String	description		= null;
	/**
	 * 错误代码
	 */
	private int		errCode			= 0;

	public AlertParser(JSONObject jsonObject) {
		super(jsonObject);
	}

	public final void parse() {
		// Keys are read in a fixed order. If one has the wrong type, the exception ends parsing
		// there: fields read before it keep their values and later ones keep their defaults.
		try {
			if (json.has("errCode")) {
				errCode = json.getInt("errCode");
			}
			if (json.has("desc")) {
				description = json.getString("desc");
			}
			if (json.has("title")) {
				title = json.getString("title");
			}
			if (json.has("confirm")){
				confirm = json.getString("confirm");
			}
			if (json.has("confirmJump")){
				confirmJump = json.getString("confirmJump");
			}
			if (json.has("cancel")){
				cancel = json.getString("cancel");
			}
			if (json.has("cancelJump")){
				cancelJump = json.getString("cancelJump");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 获得描述
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * @return 获得错误代码
	 */
	public final int getErrCode() {
		return errCode;
	}

	public final String getTitle() {
		return title;
	}

	public final String getConfirm() {
		return confirm;
	}

	public final String getConfirmJump() {
		return confirmJump;
	}

	public final String getCancel() {
		return cancel;
	}

	public final String getCancelJump() {
		return cancelJump;
	}
}
