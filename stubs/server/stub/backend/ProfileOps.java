// Stands in for the service behind api1.liveapi.example:8080: name cards, follows, photos, props, cars.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Card 10005001, props 10005019 / assets 10005052 (put in use: 10005033 / 10005046), cars 10005013,
 * follow 10003001 / unfollow 10003002, follows / fans pages 10003003 / 10003004, picture upload
 * 10004001 (type 0 avatar, 2 album photo), photo delete 10004002, profile save 10005002. Kept on the
 * user: "follows" [ids], "photos" [PhotoInfo], "props" / "luckIds" [RoomStats], "cars" [Car];
 * stubs/server/profile.json adds these to the seed users.
 */
final class ProfileOps {

    static final int NO_USER = 1140102, NOT_FOUND = 1030003, PAGE = 10;
    private static State seeded;

    static void register() {
        Backend.register(10005001, false, ProfileOps::card);
        Backend.register(10005019, false, (p, r) -> list(p, r, "props"));
        Backend.register(10005052, false, (p, r) -> list(p, r, "luckIds"));
        Backend.register(10005013, false, (p, r) -> list(p, r, "cars"));
        Backend.register(10003001, true, (p, r) -> follow(p, p.getInt("followedIds"), true));
        Backend.register(10003002, true, (p, r) -> follow(p, p.getInt("canceledId"), false));
        Backend.register(10003003, false, (p, r) -> page(p, r, false));
        Backend.register(10003004, false, (p, r) -> page(p, r, true));
        Backend.register(10004001, true, ProfileOps::upload);
        Backend.register(10004002, true, ProfileOps::deletePhoto);
        Backend.register(10005033, true, (p, r) -> use(p, "props", "rank", p.getInt("ucId")));
        Backend.register(10005046, true, (p, r) -> use(p, "luckIds", "fans", p.getInt("luckyId")));
        Backend.register(10005002, true, ProfileOps::save);
    }

    /** The user (profile.json merged in once per backend start), or null. */
    static synchronized JSONObject user(int id) throws Exception {
        if (seeded != Backend.state) {
            seeded = Backend.state;
            JSONObject seed = Backend.json("profile.json");
            for (Iterator<String> ids = seed.keys(); ids.hasNext(); ) {
                String key = ids.next();
                JSONObject extra = seed.getJSONObject(key);
                for (Iterator<String> names = extra.keys(); names.hasNext(); ) {
                    String name = names.next();
                    seeded.users.get(Integer.parseInt(key)).put(name, extra.get(name));
                }
            }
        }
        return Backend.state.users.get(id);
    }

    static JSONArray array(JSONObject user, String key) throws Exception {
        if (!user.has(key)) {
            user.put(key, new JSONArray());
        }
        return user.getJSONArray(key);
    }

    static synchronized List<JSONObject> fans(int id) throws Exception {
        List<JSONObject> fans = new ArrayList<>();
        for (JSONObject user : Backend.state.users.values()) {
            if (indexOf(array(user, "follows"), id) >= 0) {
                fans.add(user);
            }
        }
        return fans;
    }

    static int indexOf(JSONArray array, int id) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getInt(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /** The card: the user's fields, counts from the follows and dynamics, level ranges of 1000 points a level. */
    static synchronized int card(JSONObject param, JSONObject reply) throws Exception {
        JSONObject user = user(param.getInt("userId"));
        if (user == null) {
            return NO_USER;
        }
        JSONArray follows = array(user, "follows");
        JSONObject card = Backend.state.shown(user);
        card.remove("follows");
        card.put("followCount", follows.length()).put("fansCount", fans(user.getInt("userId")).size())
                .put("dynamicCount", DynamicOps.dynamics(user).length())
                .put("userIds", follows.join(","));
        for (String level : new String[]{"actorLevel", "richLv"}) {
            long start = 1000L * card.optInt(level);
            card.put(level + "Start", start).put(level + "End", start + 1000)
                    .put(level + "Current", card.optLong(level + "Current", start));
        }
        reply.put("user", card);
        return 0;
    }

    static int list(JSONObject param, JSONObject reply, String key) throws Exception {
        JSONObject user = user(param.getInt("userId"));
        if (user == null) {
            return NO_USER;
        }
        reply.put(key, array(user, key)).put("count", array(user, key).length());
        return 0;
    }

    static synchronized int follow(JSONObject param, int target, boolean on) throws Exception {
        JSONObject user = user(param.getInt("userId"));
        if (user(target) == null) {
            return NO_USER;
        }
        JSONArray follows = array(user, "follows");
        int at = indexOf(follows, target);
        if (!on && at < 0) return NOT_FOUND;
        if (on && at < 0) {
            follows.put(target);
        } else if (!on && at >= 0) {
            follows.remove(at);
        }
        return 0;
    }

    /** A page (from 1) of the user's follows or fans as room rows; "total" is the number of pages. */
    static int page(JSONObject param, JSONObject reply, boolean fans) throws Exception {
        JSONObject user = user(param.getInt("userId"));
        if (user == null) {
            return NO_USER;
        }
        List<JSONObject> rows = fans ? fans(user.getInt("userId")) : new ArrayList<>();
        JSONArray follows = array(user, "follows");
        for (int i = 0; !fans && i < follows.length(); i++) {
            rows.add(user(follows.getInt(i)));
        }
        JSONArray rooms = new JSONArray();
        for (int i = (param.optInt("pageIndex", 1) - 1) * PAGE; i >= 0 && i < rows.size() && rooms.length() < PAGE; i++) {
            JSONObject row = rows.get(i);
            rooms.put(new JSONObject().put("userId", row.getInt("userId")).put("roomId", row.getInt("userId"))
                    .put("roomName", row.optString("nickName")).put("sex", row.optInt("sex")).putOpt("avatar", row.opt("avatarUrl")));
        }
        reply.put("rooms", rooms).put("total", (rows.size() + PAGE - 1) / PAGE);
        return 0;
    }

    /** The multipart body's file becomes /files/<name>; type 0 makes it the avatar, type 2 adds it to the photos. */
    static int upload(JSONObject param, JSONObject reply) throws Exception {
        String body = param.optString("body");
        int start = body.indexOf("\r\n\r\n") + 4, end = body.lastIndexOf("\r\n--");
        if (start < 4 || end < start) {
            return NOT_FOUND;
        }
        String name = "photo" + (Backend.files.size() + 1) + ".jpg";
        Backend.files.put(name, body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        String url = "http://api1.liveapi.example:8080/files/" + name;
        JSONObject user = user(param.getInt("userId"));
        reply.put("photoId", 100 + Backend.files.size()).put("photoUrl", url).put("thumbUrl", url);
        if (param.optInt("pictureType") == 0) {
            user.put("avatarUrl", url);
        } else if (param.optInt("pictureType") == 2) {
            array(user, "photos").put(new JSONObject(reply.toString()));
        }
        return 0;
    }

    static int deletePhoto(JSONObject param, JSONObject reply) throws Exception {
        JSONArray photos = array(user(param.getInt("userId")), "photos");
        for (int i = 0; i < photos.length(); i++) {
            if (photos.getJSONObject(i).getInt("photoId") == param.optInt("photoId")) {
                photos.remove(i);
                return 0;
            }
        }
        return NOT_FOUND;
    }

    /** Puts the item whose key is id in use (sex 1) and the others of its kind out of use (sex 2). */
    static int use(JSONObject param, String list, String key, int id) throws Exception {
        JSONArray items = array(user(param.getInt("userId")), list);
        boolean found = false;
        for (int i = 0; i < items.length(); i++) {
            found |= items.getJSONObject(i).optInt(key) == id;
        }
        for (int i = 0; found && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optInt(key) > 0) {
                item.put("sex", item.getInt(key) == id ? 1 : 2);
            }
        }
        return found ? 0 : NOT_FOUND;
    }

    /** Only the changed fields come: nickname (URL-encoded), gender, city, photo. */
    static int save(JSONObject param, JSONObject reply) throws Exception {
        JSONObject user = user(param.getInt("userId"));
        if (param.has("nickname")) {
            user.put("nickName", URLDecoder.decode(param.getString("nickname"), "UTF-8"));
        }
        if (param.has("gender")) {
            user.put("sex", param.getInt("gender"));
        }
        if (param.has("city")) {
            user.put("vipFlag", param.getInt("city"));
        }
        if (param.has("photo")) {
            user.put("avatarUrl", param.getString("photo"));
        }
        return 0;
    }
}
