package com.galmeto.meshow.struct;

/**
 * What a login brings besides the user: the login gift and the login message texts.
 */
public final class LoginResult {
	private String loginGift;
	private String loginMessage;

	public final void setLoginGift(String value) {
		this.loginGift = value;
	}

	public final void setLoginMessage(String value) {
		this.loginMessage = value;
	}
}
