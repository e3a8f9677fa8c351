// Stands in for the service behind api1.liveapi.example:8080: users' dynamics, their comments and rewards.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's dynamics are the "dynamics" array on the user, oldest first, each with the app's PlayerView
 * names (index = news id, roomId = author, url = author's nick name, title = text, urlBackup = thumbnail
 * and cdnHost = full image (one upload serves both), width = comments, volume = coins rewarded, playState = media type, timestamp) plus what only the
 * server keeps: "comments" (newest first, LotteryInfo names: lotteryName text, bgUrl nick name,
 * giftCount user id, status sex, sortOrder rich level, coverUrl avatar) and "rewards" (user id: coins).
 * A heart costs one coin of the giver's balance; the rewards on offer (10006016) are seed.json's
 * "rewardGifts" (giftId = hearts, giftName = what they stand for).
 */
public final class DynamicOps {

    static final int NO_DYNAMIC = 1060101, LOW_BALANCE = 1060102, EMPTY = 1060103;

    static void register() {
        Backend.register(10006002, true, DynamicOps::publish);
        Backend.register(10006003, true, DynamicOps::delete);
        Backend.register(10006004, false, DynamicOps::list);
        Backend.register(10006005, true, DynamicOps::comment);
        Backend.register(10006007, false, DynamicOps::comments);
        Backend.register(10006013, true, DynamicOps::reward);
        Backend.register(10006015, false, DynamicOps::rewardTop);
        Backend.register(10006016, false, DynamicOps::rewardGifts);
    }

    public static int publish(JSONObject param, JSONObject reply) throws Exception {
        JSONObject user = Backend.state.users.get(param.getInt("userId"));
        String text = URLDecoder.decode(param.optString("content"), "UTF-8");
        if (text.trim().isEmpty() && param.optString("imageUrl").isEmpty()) {
            return EMPTY;
        }
        int id = 1;
        for (JSONObject author : Backend.state.users.values()) {
            for (int i = 0; i < dynamics(author).length(); i++) {
                id = Math.max(id, dynamics(author).getJSONObject(i).getInt("index") + 1);
            }
        }
        JSONObject dynamic = new JSONObject().put("index", id).put("roomId", user.getInt("userId"))
                .put("url", user.optString("nickName")).put("title", text).put("playState", param.optInt("mediaType"))
                .put("width", 0).put("volume", 0).put("timestamp", System.currentTimeMillis())
                .put("comments", new JSONArray()).put("rewards", new JSONObject());
        if (!param.optString("imageUrl").isEmpty()) {
            dynamic.put("urlBackup", param.getString("imageUrl")).put("cdnHost", param.getString("imageUrl"));
        }
        if (!param.optString("mediaUrl").isEmpty()) {
            dynamic.put("cdnPath", param.getString("mediaUrl")).put("lastPosition", param.optLong("mediaDur"));
        }
        dynamics(user).put(dynamic);
        return 0;
    }

    /** Only the author deletes. */
    static int delete(JSONObject param, JSONObject reply) throws Exception {
        JSONArray list = dynamics(Backend.state.users.get(param.getInt("userId")));
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("index") == param.getInt("newsId")) {
                list.remove(i);
                return 0;
            }
        }
        return NO_DYNAMIC;
    }

    /** A page, newest first; "count" is the number of pages. */
    static int list(JSONObject param, JSONObject reply) throws Exception {
        JSONObject user = Backend.state.users.get(param.getInt("userId"));
        if (user == null) {
            return NO_DYNAMIC;
        }
        JSONArray all = dynamics(user), page = new JSONArray();
        int size = param.getInt("countPerPage"), from = all.length() - 1 - (param.getInt("pageIndex") - 1) * size;
        for (int i = from; i >= 0 && i > from - size; i--) {
            page.put(shown(all.getJSONObject(i)));
        }
        reply.put("dynamics", page).put("count", (all.length() + size - 1) / size);
        return 0;
    }

    /** Comments from "start", at most "offset" of them; "count" is how many the dynamic has. */
    static int comments(JSONObject param, JSONObject reply) throws Exception {
        JSONObject dynamic = find(param.getInt("newsId"));
        if (dynamic == null) {
            return NO_DYNAMIC;
        }
        JSONArray all = dynamic.getJSONArray("comments"), page = new JSONArray();
        int start = param.getInt("start");
        for (int i = start; i < all.length() && i < start + param.getInt("offset"); i++) {
            page.put(all.get(i));
        }
        reply.put("comments", page).put("count", all.length());
        return 0;
    }

    public static int comment(JSONObject param, JSONObject reply) throws Exception {
        JSONObject dynamic = find(param.getInt("newsId"));
        JSONObject user = Backend.state.users.get(param.getInt("userId"));
        String text = URLDecoder.decode(param.optString("content"), "UTF-8");
        if (dynamic == null) {
            return NO_DYNAMIC;
        }
        if (text.trim().isEmpty()) {
            return EMPTY;
        }
        JSONArray old = dynamic.getJSONArray("comments");
        JSONArray list = new JSONArray().put(new JSONObject().put("lotteryName", text)
                .put("bgUrl", user.optString("nickName")).put("giftCount", user.getInt("userId"))
                .put("status", user.optInt("sex")).put("sortOrder", user.optInt("richLv"))
                .putOpt("coverUrl", user.opt("avatarUrl")));
        for (int i = 0; i < old.length(); i++) {
            list.put(old.get(i));
        }
        dynamic.put("comments", list).put("width", list.length());
        reply.put("count", list.length());
        return 0;
    }

    /** "count": the dynamic's coins now, "amount": its comments (the list row takes both). */
    static int reward(JSONObject param, JSONObject reply) throws Exception {
        JSONObject dynamic = find(param.getInt("newsId"));
        JSONObject user = Backend.state.users.get(param.getInt("userId"));
        int coins = param.getInt("rewardCount");
        if (dynamic == null || coins <= 0) {
            return NO_DYNAMIC;
        }
        if (user.getLong("balance") < coins) {
            return LOW_BALANCE;
        }
        user.put("balance", user.getLong("balance") - coins);
        String giver = String.valueOf(user.getInt("userId"));
        dynamic.getJSONObject("rewards").put(giver, dynamic.getJSONObject("rewards").optInt(giver) + coins);
        dynamic.put("volume", dynamic.getInt("volume") + coins);
        reply.put("count", dynamic.getInt("volume")).put("amount", dynamic.getInt("width"));
        return 0;
    }

    /** The 20 who gave most, as GoodsItem: name avatar, icon nick name, total coins, stock rich level, price sex. */
    static int rewardTop(JSONObject param, JSONObject reply) throws Exception {
        JSONObject dynamic = find(param.getInt("newsId"));
        if (dynamic == null) {
            return NO_DYNAMIC;
        }
        JSONObject rewards = dynamic.getJSONObject("rewards");
        List<String> givers = new ArrayList<>(rewards.keySet());
        givers.sort((a, b) -> rewards.optInt(b) - rewards.optInt(a));
        JSONArray top = new JSONArray();
        for (String giver : givers.subList(0, Math.min(20, givers.size()))) {
            JSONObject user = Backend.state.users.get(Integer.parseInt(giver));
            top.put(new JSONObject().putOpt("name", user.opt("avatarUrl")).put("icon", user.optString("nickName"))
                    .put("total", rewards.getInt(giver)).put("stock", user.optInt("richLv")).put("price", user.optInt("sex")));
        }
        reply.put("rewards", top).put("count", top.length());
        return 0;
    }

    static int rewardGifts(JSONObject param, JSONObject reply) throws Exception {
        JSONObject seed = Backend.json("seed.json");
        reply.put("rewards", seed.getJSONArray("rewardGifts")).put("count", seed.getJSONArray("rewardGifts").length());
        return 0;
    }

    static JSONArray dynamics(JSONObject user) throws Exception {
        if (!user.has("dynamics")) {
            user.put("dynamics", new JSONArray());
        }
        return user.getJSONArray("dynamics");
    }

    private static JSONObject find(int newsId) throws Exception {
        for (JSONObject user : Backend.state.users.values()) {
            for (int i = 0; i < dynamics(user).length(); i++) {
                if (dynamics(user).getJSONObject(i).getInt("index") == newsId) {
                    return dynamics(user).getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static JSONObject shown(JSONObject dynamic) throws Exception {
        JSONObject copy = new JSONObject(dynamic.toString());
        copy.remove("comments");
        copy.remove("rewards");
        return copy;
    }
}
