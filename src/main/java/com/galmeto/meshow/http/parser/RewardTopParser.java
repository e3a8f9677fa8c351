package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.GoodsItem;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The top rewarders of a dynamic: "rewards" [GoodsItem], "count".
 */
public class RewardTopParser extends ReplyParser {

    private ArrayList<GoodsItem> rewards = new ArrayList<GoodsItem>();
    private int count;

    void read(JSONObject json) throws Exception {
        rewards = beans(json, "rewards", GoodsItem.class);
        count = json.optInt("count");
    }

    public final ArrayList<GoodsItem> getRewards() {
        return rewards;
    }

    public final int getCount() {
        return count;
    }
}
