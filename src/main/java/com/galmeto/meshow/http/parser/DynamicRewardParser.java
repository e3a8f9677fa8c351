/*
 * Both values are ints that default to 0 when the reply lacks them, so a missing key cannot be
 * told apart from a real zero.
 */
package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * A reward given to a dynamic: "count" of rewards it now has, "amount" its comments (the list row
 * takes both).
 */
public class DynamicRewardParser extends ReplyParser {

    private int count;
    private int amount;

    void read(JSONObject json) {
        count = json.optInt("count");
        amount = json.optInt("amount");
    }

    public final int getCount() {
        return count;
    }

    public final int getAmount() {
        return amount;
    }
}
