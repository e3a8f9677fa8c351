package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * A task reward: "reward", the amount credited, as text.
 */
public class TaskRewardParser extends ReplyParser {

    private String reward;

    void read(JSONObject json) {
        reward = json.optString("reward", null);
    }

    public final String getReward() {
        return reward;
    }
}
