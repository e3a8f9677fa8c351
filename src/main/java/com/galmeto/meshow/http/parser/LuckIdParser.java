/*
 * Lucky ids are read as RoomStats beans from "luckIds". The list starts empty and stays empty when
 * the reply's TagCode is nonzero.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.RoomStats;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A user's lucky ids: "luckIds" [RoomStats].
 */
public class LuckIdParser extends ReplyParser {

    private ArrayList<RoomStats> luckIds = new ArrayList<RoomStats>();

    void read(JSONObject json) throws Exception {
        luckIds = beans(json, "luckIds", RoomStats.class);
    }

    public final ArrayList<RoomStats> getLuckIds() {
        return luckIds;
    }
}
