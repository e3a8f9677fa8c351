/*
 * Keeps the coupon text as sent, without parsing it. It is null when the reply has no "message" or
 * read never ran.
 */
package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * The user's coupons, as the text of "message".
 */
public class CouponParser extends ReplyParser {

    private String message;

    void read(JSONObject json) {
        message = json.optString("message", null);
    }

    public final String getMessage() {
        return message;
    }
}
