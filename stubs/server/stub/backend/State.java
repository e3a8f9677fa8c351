// Stands in for the service behind api1/api8.liveapi.example:8080: its data, in memory.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Users by id and rooms (a room's id is its owner's user id), seeded from seed.json. A user is a
 * JSON object with the app's UserProfile field names (userId, nickName, sex, balance, ...) plus
 * what only the server keeps: "uid" (platform uid), "token", "device".
 */
public final class State {

    public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    public final List<JSONObject> rooms = new ArrayList<>();

    State(Path seed) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        JSONArray list = json.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            users.put(list.getJSONObject(i).getInt("userId"), list.getJSONObject(i));
        }
        list = json.getJSONArray("rooms");
        for (int i = 0; i < list.length(); i++) {
            rooms.add(list.getJSONObject(i));
        }
    }

    public synchronized JSONObject userByUid(String uid) {
        for (JSONObject user : users.values()) {
            if (uid.equals(user.optString("uid"))) {
                return user;
            }
        }
        return null;
    }

    public synchronized JSONObject newUser(String uid, String nickName, int sex) throws Exception {
        int id = 1;
        for (int existing : users.keySet()) {
            id = Math.max(id, existing + 1);
        }
        JSONObject user = new JSONObject().put("userId", id).put("uid", uid).put("nickName", nickName)
                .put("sex", sex).put("balance", 0);
        users.put(id, user);
        return user;
    }

    /** A new token for the user; the one it had before no longer works. */
    public synchronized String issueToken(JSONObject user) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        return token;
    }

    public synchronized boolean hasToken(int userId, String token) {
        JSONObject user = users.get(userId);
        return user != null && token.equals(user.optString("token"));
    }

    /** The user as the app sees it: without the server's own fields. */
    public synchronized JSONObject shown(JSONObject user) throws Exception {
        JSONObject copy = new JSONObject(user.toString());
        copy.remove("uid");
        copy.remove("token");
        copy.remove("device");
        return copy;
    }
}
