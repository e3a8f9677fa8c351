// Stands in for the room socket server's songs, adventures, day rank and the turntable web game.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

/**
 * Song list 10010216 and song 10010219 {songId}; adventure list 10010243 ("a": the list as JSON text of
 * {a: name, b: text}) and adventure 10010244 {a: name}: the room's lists in stubs/server/side.json,
 * priced by the room owner's actor level, paid from the user's balance ("cost" answered, 20020131 when
 * short). Day rank 10010233 from SideOps. The turntable game (MsgTag 32): a spin costs 1000 and wins
 * one of PRIZES, answered with the prize and the balance.
 */
public final class SideSocketOps {

    private static final int TURNTABLE = 32, SPIN = 1000;
    private static final int[] PRIZES = {0, 500, 1000, 5000};
    private static final Random random = new Random();

    static void register() {
        RoomOps.register(10010216, (peer, msg) -> peer.send(RoomOps.message(10010216, peer.roomId).put("songList", list(peer, "songs"))));
        RoomOps.register(10010219, (peer, msg) -> buy(peer, 10010219, "songs", "songId", msg.optString("songId"), 5000));
        RoomOps.register(10010243, (peer, msg) -> peer.send(RoomOps.message(10010243, peer.roomId).put("a", list(peer, "adventures").toString())));
        RoomOps.register(10010244, (peer, msg) -> buy(peer, 10010244, "adventures", "a", msg.optString("a"), 10000));
        RoomOps.register(10010233, SideSocketOps::dayRank);
        RoomOps.register(TURNTABLE, SideSocketOps::spin);
    }

    private static JSONArray list(RoomOps.Peer peer, String key) throws Exception {
        JSONArray list = Backend.json("side.json").getJSONObject(key)
                .optJSONArray(String.valueOf(peer.roomId));
        return list == null ? new JSONArray() : list;
    }

    /** An item of the room's list: base price to actor level 6, 5000 more from 7, 10000 more from 12. */
    private static void buy(RoomOps.Peer peer, int tag, String key, String idKey, String id, long base) throws Exception {
        JSONArray list = list(peer, key);
        boolean listed = false;
        for (int i = 0; i < list.length(); i++) {
            listed |= list.getJSONObject(i).optString(idKey).equals(id);
        }
        if (peer.user == null || !listed) {
            return;
        }
        int level = Backend.state.users.get(RoomOps.room(peer.roomId).getInt("userId")).optInt("actorLevel");
        long cost = base + (level >= 12 ? 10000 : level >= 7 ? 5000 : 0);
        JSONObject reply = RoomOps.message(tag, peer.roomId);
        peer.send(pay(peer.user, cost) ? reply.put("cost", cost) : reply.put("resultCode", 20020131));
    }

    private static boolean pay(JSONObject user, long cost) throws Exception {
        if (user.optLong("balance") < cost) {
            return false;
        }
        user.put("balance", user.optLong("balance") - cost);
        return true;
    }

    /** Today's givers to the room, most coins first. */
    private static void dayRank(RoomOps.Peer peer, JSONObject msg) throws Exception {
        JSONArray givers = SideOps.contributors(peer.roomId, 1, 10), rank = new JSONArray();
        for (int i = 0; i < givers.length(); i++) {
            JSONObject node = givers.getJSONObject(i);
            rank.put(new JSONObject().put("userId", node.getInt("userId")).put("nickname", node.getString("roomName"))
                    .put("gender", node.getInt("sex")).put("richLevel", node.getInt("maxUser")).put("score", node.getInt("endTime")));
        }
        peer.send(RoomOps.message(10010233, peer.roomId).put("rankList", rank));
    }

    private static void spin(RoomOps.Peer peer, JSONObject msg) throws Exception {
        if (peer.user == null || !"spin".equals(msg.optString("action"))) {
            return;
        }
        JSONObject reply = RoomOps.message(TURNTABLE, peer.roomId).put("action", "spin");
        if (pay(peer.user, SPIN)) {
            int prize = PRIZES[random.nextInt(PRIZES.length)];
            peer.user.put("balance", peer.user.getLong("balance") + prize);
            reply.put("cost", SPIN).put("prize", prize);
        } else {
            reply.put("error", "Not enough coins");
        }
        peer.send(reply.put("balance", peer.user.getLong("balance")));
    }
}
