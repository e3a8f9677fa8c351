package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * A login: the signed-in user and "token", with "loginGift" and "loginMessage" texts.
 */
public class LoginParser extends RegisterParser {

    private String loginGift;
    private String loginMessage;

    void read(JSONObject json) throws Exception {
        super.read(json);
        loginGift = json.optString("loginGift", null);
        loginMessage = json.optString("loginMessage", null);
    }

    public final String getLoginGift() {
        return loginGift;
    }

    public final String getLoginMessage() {
        return loginMessage;
    }
}
