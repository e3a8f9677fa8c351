package com.galmeto.meshow.http.parser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Recharge offers: "preferentials" [object], "count".
 */
public class FillPreferentialParser extends ReplyParser {

    private ArrayList<JSONObject> preferentials = new ArrayList<JSONObject>();
    private int count;

    void read(JSONObject json) throws Exception {
        preferentials = beans(json, "preferentials", JSONObject.class);
        count = json.optInt("count");
    }

    public final ArrayList<JSONObject> getPreferentials() {
        return preferentials;
    }

    public final int getCount() {
        return count;
    }
}
