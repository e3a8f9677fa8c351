/*
 * Comments are read as LotteryInfo beans from the "comments" array. Before read runs, or when
 * ParseHelper skips it on a nonzero TagCode, the list is empty and count is 0.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.LotteryInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Comments of a dynamic: "comments" [LotteryInfo], "count".
 */
public class CommentListParser extends ReplyParser {

    private ArrayList<LotteryInfo> comments = new ArrayList<LotteryInfo>();
    private int count;

    void read(JSONObject json) throws Exception {
        comments = beans(json, "comments", LotteryInfo.class);
        count = json.optInt("count");
    }

    public final ArrayList<LotteryInfo> getComments() {
        return comments;
    }

    public final int getCount() {
        return count;
    }
}
