/*
 * Each setter stores its string as given, null included; both fields start null.
 */
package com.galmeto.meshow.struct;

/**
 * What a login reply adds to the session: the login gift and the server's login message.
 */
public final class LoginResult {
	private String loginGift;
	private String loginMessage;

	public final void setLoginGift(String loginGift) {
		this.loginGift = loginGift;
	}

	public final void setLoginMessage(String loginMessage) {
		this.loginMessage = loginMessage;
	}
}
