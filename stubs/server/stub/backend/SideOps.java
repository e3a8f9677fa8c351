// Stands in for the service behind api1.liveapi.example:8080 and the CDN/web hosts on :80: room ranks and web pages.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Star rank 10005025 (a room's star senders) and room rank 10003013 (slotType 1 week, 2 month,
 * 3 all; the socket's 10010233 is the day), both summed from the gifts in stubs/server/side.json;
 * an unknown room gets 1140102. page(path) is the web page the app opens at that path.
 */
public final class SideOps {

    private static State loadedFor;
    private static JSONArray gifts;

    static void register() {
        Backend.register(10005025, false, SideOps::starRank);
        Backend.register(10003013, false, SideOps::roomRank);
    }

    static int starRank(JSONObject param, JSONObject reply) throws Exception {
        if (!room(param.optInt("userId"))) {
            return 1140102;
        }
        JSONArray stars = new JSONArray();
        for (JSONObject row : sums(param.optInt("userId"), Integer.MAX_VALUE, "stars")) {
            JSONObject user = Backend.state.users.get(row.getInt("userId"));
            stars.put(new JSONObject().put("description", user.optString("nickName")).put("url", user.optString("avatarUrl", ""))
                    .put("count", row.getInt("stars")).put("balance", row.getInt("amount")));
        }
        reply.put("stars", stars);
        return 0;
    }

    static int roomRank(JSONObject param, JSONObject reply) throws Exception {
        if (!room(param.optInt("userId"))) {
            return 1140102;
        }
        int[] days = {1, 7, 30, Integer.MAX_VALUE};
        reply.put("rooms", contributors(param.optInt("userId"), days[param.optInt("slotType")], param.optInt("count", 10)));
        return 0;
    }

    /** A room's givers of the last {@code days} days, most coins first, as RoomNodes (days 1 = today). */
    public static synchronized JSONArray contributors(int roomId, int days, int count) throws Exception {
        JSONArray rooms = new JSONArray();
        for (JSONObject row : sums(roomId, days, "amount")) {
            JSONObject user = Backend.state.users.get(row.getInt("userId"));
            if (rooms.length() < count) {
                rooms.put(new JSONObject().put("userId", user.getInt("userId")).put("roomId", user.getInt("userId"))
                        .put("roomName", user.optString("nickName")).put("sex", user.optInt("sex"))
                        .put("maxUser", user.optInt("richLv")).put("endTime", row.getInt("amount")));
            }
        }
        return rooms;
    }

    /** Per giver to the room within the days: amount and stars summed, sorted by {@code key}, zeros left out. */
    private static synchronized List<JSONObject> sums(int roomId, int days, String key) throws Exception {
        if (loadedFor != Backend.state) {
            gifts = Backend.json("side.json").getJSONArray("gifts");
            loadedFor = Backend.state;
        }
        Map<Integer, JSONObject> byUser = new LinkedHashMap<>();
        for (int i = 0; i < gifts.length(); i++) {
            JSONObject gift = gifts.getJSONObject(i);
            if (gift.getInt("roomId") == roomId && gift.getInt("daysAgo") < days) {
                JSONObject sum = byUser.get(gift.getInt("userId"));
                if (sum == null) {
                    byUser.put(gift.getInt("userId"), sum = new JSONObject().put("userId", gift.getInt("userId")).put("amount", 0).put("stars", 0));
                }
                sum.put("amount", sum.getInt("amount") + gift.getInt("amount")).put("stars", sum.getInt("stars") + gift.getInt("stars"));
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject sum : byUser.values()) {
            if (sum.getInt(key) > 0) {
                rows.add(sum);
            }
        }
        rows.sort((a, b) -> b.optInt(key) - a.optInt(key));
        return rows;
    }

    private static synchronized boolean room(int roomId) {
        for (JSONObject room : Backend.state.rooms) {
            if (room.optInt("roomId") == roomId) {
                return true;
            }
        }
        return false;
    }

    /** The page at a path of the web hosts, calling the bridges its screen registers; null if none. */
    static byte[] page(String path) {
        String body;
        if (path.equals("/Share/mobile/game/turntable/turntableImages_Final.html")) {
            body = "<button onclick=\"gameAPIJava.sendMessage('{&quot;MsgTag&quot;:32,&quot;action&quot;:&quot;spin&quot;}')\">Spin</button><script>"
                    + "var gameAPIJS={onMessage:function(m){m=JSON.parse(m);show(m.error||'Won '+m.prize+', balance '+m.balance)},dataProperty:show,connectFailed:function(){show('Connection lost')}};"
                    + "gameAPIJava.registerGame(32);gameAPIJava.getProperty('nickName');gameAPIJava.heartBeatInterval();</script>";
        } else if (path.equals("/m/help/rich_level.html") || path.equals("/m/play_647.html")) {
            body = "<script>var u=JSON.parse(Application.getUserInfo()||'null');show(u?u.nickName+': level '+u.richLv:'Visitor');</script>";
        } else if (path.equals("/extra/ticket")) {
            body = "<button onclick=\"android.onTicketPurchased(1);android.complete()\">Buy a ticket</button>";
        } else {
            return null;
        }
        return ("<html><body><p id=\"out\"></p><script>function show(t){document.getElementById('out').innerHTML+=t+'<br>'}</script>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
