/*
 * Props are RoomStats beans, like lucky ids, but read from "props". The list stays empty when
 * ParseHelper skips read.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.RoomStats;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A user's props: "props" [RoomStats].
 */
public class PropsParser extends ReplyParser {

    private ArrayList<RoomStats> props = new ArrayList<RoomStats>();

    void read(JSONObject json) throws Exception {
        props = beans(json, "props", RoomStats.class);
    }

    public final ArrayList<RoomStats> getProps() {
        return props;
    }
}
