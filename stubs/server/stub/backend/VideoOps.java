// Stands in for the room video service: the room state (10010210) on enter, the live-state update (10010250), the rooms' streams.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A room is live while its "liveType" is not 0 (video.json names the seed's live rooms). A live
 * room's stream, GET http://fms.streaming.example/livekktv/<roomId>.flv on :80, is an endless slow
 * byte stream that ends when the room stops being live; other rooms' streams are 404. Gift effect
 * files are plain files under stubs/server/files (GET /files/<name>).
 */
public final class VideoOps {

    private static final Pattern STREAM = Pattern.compile("/livekktv/(\\d+)\\.flv");
    private static State seeded;

    /** The room, with video.json's live rooms marked once per backend start. */
    private static synchronized JSONObject room(int roomId) throws Exception {
        if (seeded != Backend.state) {
            seeded = Backend.state;
            JSONArray live = Backend.json("video.json").getJSONArray("liveRooms");
            for (int i = 0; i < live.length(); i++) {
                RoomOps.room(live.getInt(i)).put("liveType", 1);
            }
        }
        return RoomOps.room(roomId);
    }

    /** 10010210: a live room's stream address, an empty one for a room not live. */
    static JSONObject state(int roomId) throws Exception {
        JSONObject room = room(roomId);
        return RoomOps.message(10010210, roomId).put("mediaAddress", room != null && room.optInt("liveType") != 0
                ? "http://fms.streaming.example/livekktv/" + roomId + ".flv" : "");
    }

    /** The owner goes live (a:1, then the room state) or stops (a:0: no video at once, the stream ends). */
    public static void setLive(int roomId, boolean live) throws Exception {
        JSONObject room = room(roomId);
        synchronized (room) {
            room.put("liveType", live ? 1 : 0);
        }
        RoomOps.broadcast(roomId, RoomOps.message(10010250, roomId).put("a", live ? 1 : 0));
        if (live) {
            RoomOps.broadcast(roomId, state(roomId));
        }
    }

    /** Serves a live room's stream until it stops being live or the client closes; false for any other request. */
    static boolean stream(String path, OutputStream out) throws Exception {
        Matcher m = STREAM.matcher(path);
        JSONObject room = m.matches() ? room(Integer.parseInt(m.group(1))) : null;
        if (room == null || room.optInt("liveType") == 0) {
            return false;
        }
        out.write("HTTP/1.1 200 OK\r\nContent-Type: video/x-flv\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        try {
            while (true) {
                // a chunk goes out only while the room is live (a test holding the room holds the data back)
                synchronized (room) {
                    if (room.optInt("liveType") == 0) {
                        return true;
                    }
                    out.write(new byte[1024]);
                    out.flush();
                }
                Thread.sleep(100);
            }
        } catch (IOException closed) {
            return true;
        }
    }
}
