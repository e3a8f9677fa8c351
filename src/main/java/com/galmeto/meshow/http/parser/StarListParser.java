package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.AccountInfo;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A star rank: "stars" [AccountInfo].
 */
public class StarListParser extends ReplyParser {

    private ArrayList<AccountInfo> stars = new ArrayList<AccountInfo>();

    void read(JSONObject json) throws Exception {
        stars = beans(json, "stars", AccountInfo.class);
    }

    public final ArrayList<AccountInfo> getStars() {
        return stars;
    }
}
