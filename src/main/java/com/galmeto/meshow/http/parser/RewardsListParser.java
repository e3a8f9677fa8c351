package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.GiftInfo;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The rewards a dynamic can get: "rewards" [GiftInfo], "count".
 */
public class RewardsListParser extends ReplyParser {

    private ArrayList<GiftInfo> rewards = new ArrayList<GiftInfo>();
    private int count;

    void read(JSONObject json) throws Exception {
        rewards = beans(json, "rewards", GiftInfo.class);
        count = json.optInt("count");
    }

    public final ArrayList<GiftInfo> getRewards() {
        return rewards;
    }

    public final int getCount() {
        return count;
    }
}
