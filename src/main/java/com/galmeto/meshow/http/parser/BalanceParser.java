/*
 * Filled only on a TagCode 0 reply. balance is kept as text and stays null when the key is absent.
 */
package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * A balance text: "balance".
 */
public class BalanceParser extends ReplyParser {

    private String balance;

    void read(JSONObject json) {
        balance = json.optString("balance", null);
    }

    public final String getBalance() {
        return balance;
    }
}
