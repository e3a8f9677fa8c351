// Stands in for the service behind api1.liveapi.example:8080: the shop (VIP and cars).
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * VIP price lists 10009001, buy VIP 10005010, car pages 10005011, buy car 10005012, from
 * stubs/server/shop.json (a car's price is its "startTime", its list price "endTime", as the app's
 * Car names them). A purchase deducts the user's "balance"; a VIP sets "vipType"/"vipRemainTime",
 * a car is added to the user's "cars" (carId, name, thumb, sortOrder = time left in ms, -1 none).
 */
final class ShopOps {

    static final long MONTH = 30L * 24 * 60 * 60 * 1000;
    static JSONObject shop;

    static void register() {
        Backend.register(10009001, false, (param, reply) -> {
            reply.put("prices", shop().getJSONArray("prices"));
            return 0;
        });
        Backend.register(10005011, false, ShopOps::carPage);
        Backend.register(10005010, true, ShopOps::buyVip);
        Backend.register(10005012, true, ShopOps::buyCar);
    }

    static synchronized JSONObject shop() throws Exception {
        if (shop == null) {
            shop = Backend.json("shop.json");
        }
        return shop;
    }

    /** Page "pageIndex" (from 1) of "numPerPage" cars; "count" is the number of pages. */
    static int carPage(JSONObject param, JSONObject reply) throws Exception {
        JSONArray cars = shop().getJSONArray("cars"), page = new JSONArray();
        int per = param.optInt("numPerPage", 20);
        for (int i = (param.optInt("pageIndex", 1) - 1) * per; i >= 0 && i < cars.length() && page.length() < per; i++) {
            page.put(cars.get(i));
        }
        reply.put("cars", page).put("count", (cars.length() + per - 1) / per);
        return 0;
    }

    static int buyVip(JSONObject param, JSONObject reply) throws Exception {
        JSONArray prices = shop().getJSONArray("prices");
        for (int i = 0; i < prices.length(); i++) {
            JSONArray items = prices.getJSONObject(i).getJSONArray("items");
            for (int k = 0; prices.getJSONObject(i).getInt("code") == param.optInt("propId") && k < items.length(); k++) {
                JSONObject item = items.getJSONObject(k);
                if (item.getInt("bagId") == param.optInt("periodOfValidity")) {
                    JSONObject user = Backend.state.users.get(param.getInt("userId"));
                    if (!pay(user, item.getInt("bagCount"))) {
                        return 5100106;
                    }
                    int months = item.getInt("bagId");
                    user.put("vipType", param.getInt("propId")).put("vipRemainTime", months < 0 ? -1 : months * MONTH);
                    return 0;
                }
            }
        }
        return 5100001;
    }

    static int buyCar(JSONObject param, JSONObject reply) throws Exception {
        JSONArray cars = shop().getJSONArray("cars");
        for (int i = 0; i < cars.length(); i++) {
            JSONObject car = cars.getJSONObject(i);
            if (car.getInt("carId") == param.optInt("carId")) {
                JSONObject user = Backend.state.users.get(param.getInt("userId"));
                if (!pay(user, car.getLong("startTime"))) {
                    return 5120101;
                }
                if (!user.has("cars")) {
                    user.put("cars", new JSONArray());
                }
                user.getJSONArray("cars").put(new JSONObject().put("carId", car.getInt("carId")).put("name", car.getString("name"))
                        .put("thumb", car.optString("thumb", null)).put("sortOrder", param.optInt("validity") * MONTH));
                return 0;
            }
        }
        return 5100001;
    }

    /** Deducts the price when the balance covers it. */
    private static synchronized boolean pay(JSONObject user, long price) throws Exception {
        long balance = user.optLong("balance");
        if (balance < price) {
            return false;
        }
        user.put("balance", balance - price);
        return true;
    }
}
