package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.RoomNode;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Room lists (ranks, fans/follows, search): "rooms" [RoomNode], "total", "description".
 */
public class RoomListParser extends ReplyParser {

    private ArrayList<RoomNode> rooms = new ArrayList<RoomNode>();
    private int total;
    private String description;

    void read(JSONObject json) throws Exception {
        rooms = beans(json, "rooms", RoomNode.class);
        total = json.optInt("total");
        description = json.optString("description", null);
    }

    public final ArrayList<RoomNode> getRooms() {
        return rooms;
    }

    public final int getTotal() {
        return total;
    }

    public final String getDescription() {
        return description;
    }
}
