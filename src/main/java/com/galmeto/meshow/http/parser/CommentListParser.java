package com.galmeto.meshow.http.parser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Comments of a dynamic: "comments" [object], "count".
 */
public class CommentListParser extends ReplyParser {

    private ArrayList<JSONObject> comments = new ArrayList<JSONObject>();
    private int count;

    void read(JSONObject json) throws Exception {
        comments = beans(json, "comments", JSONObject.class);
        count = json.optInt("count");
    }

    public final ArrayList<JSONObject> getComments() {
        return comments;
    }

    public final int getCount() {
        return count;
    }
}
