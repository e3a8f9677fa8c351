/*
 * Built from an already parsed JSONObject. Each "rankList" entry becomes one RoomNode in server
 * order, and a missing array gives an empty list.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.RoomNode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// The room's rank list (MsgTag 10010233), as RoomNodes the way RankListAdapter reads them.
public final class RankListParser {
    private ArrayList<RoomNode> rankList = new ArrayList<RoomNode>();

    public RankListParser(JSONObject json) {
        JSONArray list = json.optJSONArray("rankList");
        for (int i = 0; list != null && i < list.length(); i++) {
            // Each entry must be a JSON object.
            JSONObject item = list.optJSONObject(i);
            RoomNode node = new RoomNode();
            node.setUserId(item.optInt("userId"));
            node.setRoomId(item.optInt("userId"));
            // nickname defaults to an empty string rather than null, and gender defaults to 1.
            node.setRoomName(item.optString("nickname", ""));
            node.setAvatar(item.optString("portrait", null));
            node.setSex(item.optInt("gender", 1));
            // RankListAdapter shows maxUser as the level and endTime as the score.
            node.setMaxUser(item.optInt("richLevel"));
            // score is read as a long to fit endTime. For example, {"richLevel":5,"score":1200} is
            // shown as level 5 and score 1200.
            node.setEndTime(item.optLong("score"));
            rankList.add(node);
        }
    }

    public final ArrayList<RoomNode> getRankList() {
        return rankList;
    }
}
