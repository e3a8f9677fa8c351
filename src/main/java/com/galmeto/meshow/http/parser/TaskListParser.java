package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.KeyValue;
import com.galmeto.meshow.struct.RoomAlert;
import com.galmeto.meshow.struct.RoomListHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A task list: "tasks" [{code, value, flag}] as RoomAlerts and "paymentOptions" [{key, value}]
 * (icon URL and label) as KeyValues.
 */
public class TaskListParser extends ReplyParser {

    private RoomListHolder tasks = new RoomListHolder();

    void read(JSONObject json) throws Exception {
        JSONArray list = json.optJSONArray("tasks");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject alert = list.getJSONObject(i);
            tasks.getRooms().add(new RoomAlert(alert.getInt("code"), alert.optInt("value"), alert.optInt("flag")));
        }
        tasks.getUsers().addAll(beans(json, "paymentOptions", KeyValue.class));
    }

    public final RoomListHolder getTasks() {
        return tasks;
    }
}
