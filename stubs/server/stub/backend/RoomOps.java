// Stands in for the room entry service (enter.showentry.example) and the room socket server.
package stub.backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * GET /?roomId=&userId=... answers the room's state and the socket URL (404 for an unknown room).
 * The socket (127.0.0.1, a free port) carries one JSON object per frame keyed by "MsgTag": enter
 * 10010201 (a token must be the user's; no token = guest; the user's older socket gets force exit
 * 3), member range 10010206, gift list 10010207, chat 10010209 (public to the room, private to the
 * target and the sender); user in/out 10010202/3 and guest in/out 10010204/5 carry the counts.
 * Other areas add tags with register(tag, op) and answer with Peer.send, broadcast or sendTo.
 */
public final class RoomOps {

    /** Handles one incoming frame of a socket. */
    public interface SocketOp {
        void run(Peer from, JSONObject msg) throws Exception;
    }

    /** One connected socket: its room (0 before enter) and user (null for a guest). */
    public static final class Peer {
        public final WebSocket socket;
        public volatile int roomId;
        public volatile JSONObject user;

        Peer(WebSocket socket) {
            this.socket = socket;
        }

        public int userId() {
            return user == null ? 0 : user.optInt("userId");
        }

        public void send(JSONObject msg) {
            if (socket.isOpen()) {
                socket.send(msg.toString());
            }
        }
    }

    private static final Map<Integer, SocketOp> OPS = new ConcurrentHashMap<>();
    private static final List<Peer> peers = new CopyOnWriteArrayList<>();
    private static Server server;
    /** The gift list of room.json: "giftListResourceURL" and "giftList" as the app reads them. */
    public static JSONObject gifts;

    static {
        register(10010201, RoomOps::enter);
        register(10010206, RoomOps::members);
        register(10010207, (peer, msg) -> peer.send(message(10010207, peer.roomId).put("giftVersion", 1)
                .put("giftListResourceURL", gifts.getJSONObject("giftListResourceURL").toString())
                .put("giftList", gifts.getJSONArray("giftList").toString())));
        register(10010209, RoomOps::chat);
    }

    public static void register(int msgTag, SocketOp op) {
        OPS.put(msgTag, op);
    }

    static SocketOp op(int msgTag) { return OPS.get(msgTag); }

    static synchronized void start() throws Exception {
        gifts = Backend.json("room.json");
        server = new Server();
        server.start();
        server.started.await();
    }

    static void stop() {
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        peers.clear();
    }

    public static String socketUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/";
    }

    public static JSONObject room(int roomId) {
        for (JSONObject room : Backend.state.rooms) {
            if (room.optInt("roomId") == roomId) {
                return room;
            }
        }
        return null;
    }

    /** The entry reply for "/?roomId=..." (null: not this route, or no such room). */
    static byte[] entry(String target) throws Exception {
        if (!target.startsWith("/?roomId=")) {
            return null;
        }
        int roomId = Integer.parseInt(target.substring(9).split("&")[0]);
        JSONObject room = room(roomId);
        return room == null ? null : new JSONObject().put("statusCode", 0).put("message", "").put("roomId", roomId)
                .put("roomState", room.optInt("roomState", 1)).put("socketUrl", socketUrl()).toString()
                .getBytes(StandardCharsets.UTF_8);
    }

    public static JSONObject message(int msgTag, int roomId) throws Exception {
        return new JSONObject().put("MsgTag", msgTag).put("roomId", roomId);
    }

    /** Sends to every socket in the room. */
    public static void broadcast(int roomId, JSONObject msg) {
        for (Peer peer : inRoom(roomId)) {
            peer.send(msg);
        }
    }

    /** Sends to the user's sockets in the room. */
    public static void sendTo(int roomId, int userId, JSONObject msg) {
        for (Peer peer : inRoom(roomId)) {
            if (peer.user != null && peer.userId() == userId) {
                peer.send(msg);
            }
        }
    }

    public static List<Peer> inRoom(int roomId) {
        List<Peer> list = new ArrayList<>();
        for (Peer peer : peers) {
            if (peer.roomId == roomId) {
                list.add(peer);
            }
        }
        return list;
    }

    /** The host closes the room: it is closed for entry and everyone in it gets force exit 9. */
    public static synchronized void closeRoom(int roomId) throws Exception {
        room(roomId).put("roomState", 0);
        for (Peer peer : inRoom(roomId)) {
            forceExit(peer, 9, "The host closed the room.");
        }
    }

    private static void forceExit(Peer peer, int errCode, String desc) throws Exception {
        peer.send(message(10010214, peer.roomId).put("errCode", errCode).put("desc", desc));
        peer.socket.close();
    }

    /** A member as the socket messages carry it. */
    private static JSONObject member(JSONObject user) throws Exception {
        return new JSONObject().put("userId", user.getInt("userId")).put("nickname", user.optString("nickName"))
                .put("gender", user.optInt("sex", 1)).put("richLevel", user.optInt("richLv"))
                .put("actorLevel", user.optInt("actorLevel"));
    }

    private static JSONObject counted(JSONObject msg, int roomId) throws Exception {
        int users = 0;
        for (Peer peer : inRoom(roomId)) {
            users += peer.user != null ? 1 : 0;
        }
        return msg.put("userCount", users).put("guestCount", inRoom(roomId).size() - users);
    }

    private static void enter(Peer peer, JSONObject msg) throws Exception {
        int roomId = msg.optInt("roomId");
        JSONObject room = room(roomId);
        JSONObject user = msg.has("token") ? Backend.state.users.get(msg.optInt("userId")) : null;
        if (room == null) {
            peer.send(message(10010201, roomId).put("resultCode", 1));
            return;
        }
        if (msg.has("token") && !Backend.state.hasToken(msg.optInt("userId"), msg.getString("token"))) {
            peer.send(message(10010201, roomId).put("resultCode", 20020107));
            return;
        }
        if (room.optInt("roomState", 1) == 0) {
            peer.send(message(10010214, roomId).put("errCode", 9).put("desc", "The host closed the room."));
            peer.socket.close();
            return;
        }
        peer.roomId = roomId;
        for (Peer other : peers) {
            if (other != peer && user != null && other.userId() == user.getInt("userId")) {
                forceExit(other, 3, "You entered the room from another place.");
            }
        }
        peer.user = user;
        JSONObject reply = message(10010201, roomId)
                .put("roomOwner", member(Backend.state.users.get(room.getInt("userId"))))
                .put("startTime", room.optLong("startTime"));
        if (user != null) {
            reply.put("leftMoney", user.optLong("balance"));
        }
        peer.send(reply);
        peer.send(VideoOps.state(roomId));
        broadcast(roomId, counted(user != null ? member(user).put("MsgTag", 10010202).put("roomId", roomId)
                : message(10010204, roomId), roomId));
    }

    /** Users in the room from startIndex to endIndex (-1: from the first, to the last). */
    private static void members(Peer peer, JSONObject msg) throws Exception {
        JSONArray list = new JSONArray();
        for (Peer other : inRoom(peer.roomId)) {
            if (other.user != null) {
                list.put(member(other.user));
            }
        }
        int start = Math.max(0, msg.optInt("startIndex")), end = msg.optInt("endIndex");
        JSONArray page = new JSONArray();
        for (int i = start; i < list.length() && (end < 0 || i <= end); i++) {
            page.put(list.get(i));
        }
        peer.send(counted(message(10010206, peer.roomId).put("userList", page.toString()), peer.roomId));
    }

    /** chatType 0 public, 1 public to dUserId, 2 private to dUserId; guests cannot chat. */
    private static void chat(Peer peer, JSONObject msg) throws Exception {
        int type = msg.optInt("chatType");
        JSONObject target = type == 0 ? null : Backend.state.users.get(msg.optInt("dUserId"));
        if (peer.user == null || peer.roomId == 0 || type != 0 && target == null) {
            return;
        }
        JSONObject line = message(10010209, peer.roomId).put("chatType", type).put("contentType", msg.optInt("contentType"))
                .put("content", msg.optString("content")).put("sUserId", peer.userId())
                .put("sNickname", peer.user.optString("nickName"));
        if (target != null) {
            line.put("dUserId", target.getInt("userId")).put("dNickname", target.optString("nickName"));
        }
        if (type == 2) {
            sendTo(peer.roomId, target.getInt("userId"), line);
            sendTo(peer.roomId, peer.userId(), line);
        } else {
            broadcast(peer.roomId, line);
        }
    }

    private static final class Server extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Server() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            Peer peer = new Peer(socket);
            socket.setAttachment(peer);
            peers.add(peer);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            synchronized (RoomOps.class) {
                try {
                    JSONObject msg = new JSONObject(text);
                    SocketOp op = OPS.get(msg.optInt("MsgTag"));
                    if (op != null) {
                        op.run(socket.getAttachment(), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            // not under the ops' lock: an op closing a socket holds it while the socket's close waits
            Peer peer = socket.getAttachment();
            if (peers.remove(peer) && peer.roomId != 0) {
                try {
                    RoomOps.broadcast(peer.roomId, counted(peer.user != null
                            ? member(peer.user).put("MsgTag", 10010203).put("roomId", peer.roomId)
                            : message(10010205, peer.roomId), peer.roomId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
            e.printStackTrace();
        }
    }
}
