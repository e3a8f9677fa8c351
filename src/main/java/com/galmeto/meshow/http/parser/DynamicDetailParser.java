/*
 * Follows the by-id reply's shape, but under "detail": null when the key is missing. A non-object
 * value throws, which ParseHelper reports as -1.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.PlayerView;

import org.json.JSONObject;

/**
 * One dynamic in full: "detail" {PlayerView}.
 */
public class DynamicDetailParser extends ReplyParser {

    private PlayerView detail;

    void read(JSONObject json) throws Exception {
        if (json.has("detail")) {
            detail = bean(json.getJSONObject("detail"), PlayerView.class);
        }
    }

    public final PlayerView getDetail() {
        return detail;
    }
}
