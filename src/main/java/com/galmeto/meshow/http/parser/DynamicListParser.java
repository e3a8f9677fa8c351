/*
 * count is a public field, read directly rather than through a getter. It stays 0 and the list
 * stays empty until a TagCode 0 reply is read.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.PlayerView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of dynamics: "dynamics" [PlayerView], "count" (pages, as the list's max page).
 */
public class DynamicListParser extends ReplyParser {

    public int count;
    private ArrayList<PlayerView> dynamics = new ArrayList<PlayerView>();

    void read(JSONObject json) throws Exception {
        dynamics = beans(json, "dynamics", PlayerView.class);
        count = json.optInt("count");
    }

    public final ArrayList<PlayerView> getDynamics() {
        return dynamics;
    }
}
