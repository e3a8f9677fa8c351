/*
 * Filled by ParseHelper only when the reply's TagCode is 0. A missing "code" reads as 0 and a
 * missing "payInfo" as null.
 */
package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * An Alipay order: "code" and the "payInfo" text the payment SDK takes.
 */
public class AlipayParser extends ReplyParser {

    private int code;
    private String payInfo;

    void read(JSONObject json) {
        code = json.optInt("code");
        payInfo = json.optString("payInfo", null);
    }

    public final int getCode() {
        return code;
    }

    public final String getPayInfo() {
        return payInfo;
    }
}
