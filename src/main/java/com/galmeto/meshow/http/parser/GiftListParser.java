package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.GiftInfo;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A gift list: "gifts" [GiftInfo].
 */
public class GiftListParser extends ReplyParser {

    private ArrayList<GiftInfo> gifts = new ArrayList<GiftInfo>();

    void read(JSONObject json) throws Exception {
        gifts = beans(json, "gifts", GiftInfo.class);
    }

    public final ArrayList<GiftInfo> getGifts() {
        return gifts;
    }
}
