/*
 * getDynamic stays null when "dynamic" is absent or the reply failed. A "dynamic" value that is
 * not an object makes getJSONObject throw, and ParseHelper then returns -1.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.PlayerView;

import org.json.JSONObject;

/**
 * One dynamic by its id: "dynamic" {PlayerView}.
 */
public class DynamicByIdParser extends ReplyParser {

    private PlayerView dynamic;

    void read(JSONObject json) throws Exception {
        if (json.has("dynamic")) {
            dynamic = bean(json.getJSONObject("dynamic"), PlayerView.class);
        }
    }

    public final PlayerView getDynamic() {
        return dynamic;
    }
}
