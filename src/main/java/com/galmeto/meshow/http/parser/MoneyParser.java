/*
 * money is read as a long and resultCode as an int, each 0 when absent. read runs only on a
 * TagCode 0 reply.
 */
package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * A payment: "money" (the balance after it) and "resultCode".
 */
public class MoneyParser extends ReplyParser {

    private long money;
    private int resultCode;

    void read(JSONObject json) {
        money = json.optLong("money");
        resultCode = json.optInt("resultCode");
    }

    public final long getMoney() {
        return money;
    }

    public final int getResultCode() {
        return resultCode;
    }
}
