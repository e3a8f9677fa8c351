/*
 * code defaults to 0, and payInfo stays null when its key is missing. A payInfo that is not an
 * object throws, which ParseHelper returns as -1.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.SubmitOrder;

import org.json.JSONObject;

/**
 * A Payeco order: "code" and "payInfo" {SubmitOrder}.
 */
public class PayecoParser extends ReplyParser {

    private int code;
    private SubmitOrder payInfo;

    void read(JSONObject json) throws Exception {
        code = json.optInt("code");
        if (json.has("payInfo")) {
            payInfo = bean(json.getJSONObject("payInfo"), SubmitOrder.class);
        }
    }

    public final int getCode() {
        return code;
    }

    public final SubmitOrder getPayInfo() {
        return payInfo;
    }
}
