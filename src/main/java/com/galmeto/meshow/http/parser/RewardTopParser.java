package com.galmeto.meshow.http.parser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The top rewarders of a dynamic: "rewards" [object], "count".
 */
public class RewardTopParser extends ReplyParser {

    private ArrayList<JSONObject> rewards = new ArrayList<JSONObject>();
    private int count;

    void read(JSONObject json) throws Exception {
        rewards = beans(json, "rewards", JSONObject.class);
        count = json.optInt("count");
    }

    public final ArrayList<JSONObject> getRewards() {
        return rewards;
    }

    public final int getCount() {
        return count;
    }
}
