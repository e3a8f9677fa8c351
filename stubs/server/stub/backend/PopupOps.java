// Stands in for the room socket server's gifts, seats, parking, kick/ban, lucky stars and chat history.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;


import stub.backend.RoomOps.Peer;

/**
 * Gift 10010208 (price x giftCount off the sender's "balance", fanned out to the room with the gift's
 * playType and effectUrl, "leftMoney" to the sender; a gift worth BIG or more also goes to every room
 * as marquee 10010226), seat bid
 * 10010213 (seatIndex = count held, joinTime = price of one), park 10010227 (position from 1;
 * parkLevel 1 taken, carType = price paid, carStatus = the step a new offer must add), kick 10010223
 * / ban 10010224, lucky stars 10010270 (gifts of a star's giftId fill it; a full star is pushed as
 * 10010271 with its rob id, rob 10010272), history 10010264 (the room's public lines) / 10010263 (the
 * user's private lines, cleared by 10010269), pages of "c" lines older than time "i". Seats, parks,
 * stars and lines are kept on the room, private lines on the user (as "privateLines"); HTTP report
 * 10003016 (a member of a room, or a dynamic) is kept on the reporter's "reports".
 */
final class PopupOps {

    static final int NOT_ENOUGH = 20020131, GIFT_FAILED = 20020109, SEAT_TAKEN = 20020118, SLOTS = 4,
            SEAT_PRICE = 100, PARK_STEP = 100, BIG = 1000;

    static void register() {
        RoomOps.SocketOp enter = RoomOps.op(10010201), chat = RoomOps.op(10010209);
        RoomOps.register(10010201, (peer, msg) -> {
            enter.run(peer, msg);
            if (peer.roomId != 0) {
                peer.send(RoomOps.message(10010213, peer.roomId).put("seatList", room(peer.roomId).get("seats")));
                peer.send(RoomOps.message(10010227, peer.roomId).put("parkList", room(peer.roomId).get("parks")));
            }
        });
        RoomOps.register(10010209, (peer, msg) -> {
            chat.run(peer, msg);
            record(peer, msg);
        });
        RoomOps.register(10010208, PopupOps::gift);
        RoomOps.register(10010213, PopupOps::seat);
        RoomOps.register(10010227, PopupOps::park);
        RoomOps.register(10010223, PopupOps::role);
        RoomOps.register(10010224, PopupOps::role);
        RoomOps.register(10010270, (peer, msg) -> peer.send(RoomOps.message(10010270, peer.roomId)
                .put("list", room(peer.roomId).get("stars"))));
        RoomOps.register(10010272, PopupOps::rob);
        RoomOps.register(10010264, (peer, msg) -> page(peer, msg, room(peer.roomId).getJSONArray("lines")));
        RoomOps.register(10010263, (peer, msg) -> {
            if (peer.user != null) {
                page(peer, msg, ProfileOps.array(peer.user, "privateLines"));
            }
        });
        RoomOps.register(10010269, (peer, msg) -> {
            if (peer.user != null) {
                peer.user.put("privateLines", new JSONArray());
            }
        });
        Backend.register(10003016, true, (param, reply) -> {
            ProfileOps.array(Backend.state.users.get(param.getInt("userId")), "reports").put(new JSONObject()
                    .put("reportId", param.opt("reportId")).put("roomId", param.opt("roomId")).put("newsId", param.opt("newsId")));
            return 0;
        });
    }

    /** The room with its seats, parks, lucky stars (popups.json) and lines, added on first use. */
    static JSONObject room(int roomId) throws Exception {
        JSONObject room = RoomOps.room(roomId);
        if (!room.has("seats")) {
            JSONArray seats = new JSONArray(), parks = new JSONArray();
            for (int i = 0; i < SLOTS; i++) {
                seats.put(new JSONObject().put("seatIndex", 0).put("joinTime", SEAT_PRICE).put("userId", 0));
                parks.put(new JSONObject().put("parkLevel", 0).put("carType", 0).put("carStatus", PARK_STEP));
            }
            JSONObject seed = Backend.json("popups.json");
            room.put("seats", seats).put("parks", parks).put("lines", new JSONArray()).put("stars", seed.getJSONArray("luckyStars"));
        }
        return room;
    }

    private static void fail(Peer peer, int tag, int rc) throws Exception {
        peer.send(RoomOps.message(tag, peer.roomId).put("resultCode", rc));
    }

    /** Takes the cost off the peer's balance, or answers NOT_ENOUGH and returns false. */
    private static boolean pay(Peer peer, int tag, long cost) throws Exception {
        if (peer.user.optLong("balance") < cost) {
            fail(peer, tag, NOT_ENOUGH);
            return false;
        }
        peer.user.put("balance", peer.user.optLong("balance") - cost);
        return true;
    }

    /** The message with s* (from) and d* (to) as the app's parsers read them. */
    private static JSONObject users(JSONObject msg, JSONObject from, JSONObject to) throws Exception {
        return msg.put("sUserId", from.getInt("userId")).put("sNickname", from.optString("nickName"))
                .put("dUserId", to.getInt("userId")).put("dNickname", to.optString("nickName"));
    }

    private static void gift(Peer peer, JSONObject msg) throws Exception {
        JSONArray list = RoomOps.gifts.getJSONArray("giftList");
        JSONObject gift = null, to = Backend.state.users.get(msg.optInt("dUserId"));
        for (int i = 0; i < list.length(); i++) {
            gift = list.getJSONObject(i).getInt("giftId") == msg.optInt("giftId") ? list.getJSONObject(i) : gift;
        }
        int count = msg.optInt("giftCount");
        if (peer.user == null || peer.roomId == 0) {
            return;
        }
        if (gift == null || to == null || count <= 0) {
            fail(peer, 10010208, GIFT_FAILED);
            return;
        }
        long cost = gift.getLong("sendPrice") * count;
        if (!pay(peer, 10010208, cost)) {
            return;
        }
        JSONObject sent = users(RoomOps.message(10010208, peer.roomId), peer.user, to).put("giftId", gift.getInt("giftId"))
                .put("giftCount", count).put("giftName", gift.getString("giftName"))
                .put("playType", gift.opt("playType")).put("effectUrl", gift.opt("effectUrl"));
        for (Peer other : RoomOps.inRoom(peer.roomId)) {
            other.send(other != peer ? sent : new JSONObject(sent.toString()).put("leftMoney", peer.user.getLong("balance")));
        }
        if (cost >= BIG) {
            JSONArray items = new JSONArray().put(new JSONObject().put("type", 1).put("time", System.currentTimeMillis())
                    .put("count", count).put("totalMoney", cost).put("sUser", new JSONObject().put("nickname", peer.user.optString("nickName")))
                    .put("dUser", new JSONObject().put("nickname", to.optString("nickName"))).put("gift", gift));
            for (JSONObject room : Backend.state.rooms) {
                RoomOps.broadcast(room.getInt("roomId"), RoomOps.message(10010226, room.getInt("roomId")).put("MsgList", items));
            }
        }
        JSONArray stars = room(peer.roomId).getJSONArray("stars");
        for (int i = 0; i < stars.length(); i++) {
            JSONObject star = stars.getJSONObject(i);
            if (star.getInt("giftId") == gift.getInt("giftId") && star.optInt("finishFlag") == 0) {
                star.put("current", Math.min(star.getLong("goal"), star.optLong("current") + count)).put("nickName", peer.user.optString("nickName"));
                if (star.getLong("current") == star.getLong("goal")) {
                    star.put("finishFlag", 1).put("order", star.getInt("id") * 1000 + star.optInt("rounds") + 1);
                    RoomOps.broadcast(peer.roomId, RoomOps.message(10010271, peer.roomId).put("userId", star.getInt("order"))
                            .put("nickname", peer.user.optString("nickName")).put("giftName", star.getString("prizeName")));
                }
                RoomOps.broadcast(peer.roomId, RoomOps.message(10010270, peer.roomId).put("list", stars));
            }
        }
    }

    /** The first to rob a full star's rob id wins its prize; the star starts again from 0. */
    private static void rob(Peer peer, JSONObject msg) throws Exception {
        JSONArray stars = room(peer.roomId).getJSONArray("stars");
        for (int i = 0; peer.user != null && i < stars.length(); i++) {
            JSONObject star = stars.getJSONObject(i);
            if (star.optInt("finishFlag") == 1 && star.getLong("order") == msg.optLong("id")) {
                star.put("finishFlag", 0).put("current", 0).put("rounds", star.optInt("rounds") + 1);
                RoomOps.broadcast(peer.roomId, RoomOps.message(10010272, peer.roomId).put("userId", peer.userId())
                        .put("nickname", peer.user.optString("nickName")).put("giftId", star.getInt("prizeId"))
                        .put("giftName", star.getString("prizeName")).put("luxury", star.getInt("luxury")));
            }
        }
    }

    /** A bid of "count" (more than the holder's) at the seat's price each takes seat "seatIndex". */
    private static void seat(Peer peer, JSONObject msg) throws Exception {
        JSONArray seats = room(peer.roomId).getJSONArray("seats");
        JSONObject seat = seats.optJSONObject(msg.optInt("seatIndex"));
        int count = msg.optInt("count");
        if (peer.user == null || seat == null) {
            return;
        }
        if (count <= seat.getInt("seatIndex")) {
            fail(peer, 10010213, SEAT_TAKEN);
        } else if (pay(peer, 10010213, count * seat.getLong("joinTime"))) {
            seat.put("seatIndex", count).put("userId", peer.userId()).put("nickname", peer.user.optString("nickName"))
                    .put("gender", peer.user.optInt("sex", 1)).put("portrait", peer.user.optString("avatarUrl", null));
            RoomOps.broadcast(peer.roomId, RoomOps.message(10010213, peer.roomId).put("seatList", seats));
        }
    }

    /** Parks the user's car "ucId" (its type) on a free slot, or on a taken one for its price plus the step. */
    private static void park(Peer peer, JSONObject msg) throws Exception {
        JSONObject park = room(peer.roomId).getJSONArray("parks").optJSONObject(msg.optInt("position") - 1), car = null;
        JSONArray cars = peer.user == null ? new JSONArray() : ProfileOps.array(peer.user, "cars");
        for (int i = 0; car == null && i < cars.length(); i++) {
            car = cars.getJSONObject(i).optInt("type") == msg.optInt("ucId") ? cars.getJSONObject(i) : null;
        }
        int price = msg.optInt("price");
        if (park == null || car == null) {
            return;
        }
        if (park.getInt("parkLevel") != 0 && price < park.getInt("carType") + park.getInt("carStatus")) {
            fail(peer, 10010227, SEAT_TAKEN);
        } else if (pay(peer, 10010227, price)) {
            park.put("parkLevel", 1).put("carType", price).put("carId", car.getInt("carId")).put("carName", car.optString("name"))
                    .put("carThumbUrl", car.optString("thumb", null)).put("carPicUrl", car.optString("thumb", null))
                    .put("userId", peer.userId()).put("nickname", peer.user.optString("nickName")).put("parkFlag", peer.userId());
            RoomOps.broadcast(peer.roomId, RoomOps.message(10010227, peer.roomId).put("parkList", room(peer.roomId).get("parks")));
        }
    }

    /** Kick (10010223: the member's sockets in the room close) or ban (10010224) "userId", told to the room. */
    private static void role(Peer peer, JSONObject msg) throws Exception {
        JSONObject target = Backend.state.users.get(msg.optInt("userId"));
        int tag = msg.getInt("MsgTag");
        if (peer.user == null || peer.roomId == 0 || target == null) {
            return;
        }
        RoomOps.broadcast(peer.roomId, users(RoomOps.message(tag, peer.roomId), peer.user, target));
        for (Peer other : RoomOps.inRoom(peer.roomId)) {
            if (tag == 10010223 && other.userId() == target.getInt("userId")) {
                other.socket.close();
            }
        }
    }

    /** Keeps a chat line RoomOps passed on: public ones on the room, private ones on both users. */
    private static void record(Peer peer, JSONObject msg) throws Exception {
        int type = msg.optInt("chatType");
        JSONObject to = Backend.state.users.get(msg.optInt("dUserId"));
        if (peer.user == null || peer.roomId == 0 || type != 0 && to == null) {
            return;
        }
        JSONObject line = (to == null ? new JSONObject().put("sUserId", peer.userId()).put("sNickname", peer.user.optString("nickName"))
                : users(new JSONObject(), peer.user, to)).put("content", msg.optString("content")).put("time", System.currentTimeMillis());
        if (type == 2) {
            ProfileOps.array(peer.user, "privateLines").put(line);
            ProfileOps.array(to, "privateLines").put(line);
        } else {
            room(peer.roomId).getJSONArray("lines").put(line);
        }
    }

    /** The newest "c" (30) lines older than "i", newest first. */
    private static void page(Peer peer, JSONObject msg, JSONArray lines) throws Exception {
        JSONArray page = new JSONArray();
        for (int i = lines.length() - 1; i >= 0 && page.length() < msg.optInt("c", 30); i--) {
            if (lines.getJSONObject(i).getLong("time") < msg.optLong("i", Long.MAX_VALUE)) {
                page.put(lines.get(i));
            }
        }
        peer.send(RoomOps.message(msg.getInt("MsgTag"), peer.roomId).put("msgList", page));
    }
}
