package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * A signed-in user: "user" {UserProfile}, "token", "message", "notice" (true when a notice waits).
 */
public class VerifyCodeParser extends NameCardParser {

    private String token;
    private String message;
    private boolean notice;

    void read(JSONObject json) throws Exception {
        super.read(json);
        token = json.optString("token", null);
        message = json.optString("message", null);
        notice = json.optBoolean("notice");
    }

    public final int getUserId() {
        return user.getUserId();
    }

    public final String getToken() {
        return token;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean hasNotice() {
        return notice;
    }
}
