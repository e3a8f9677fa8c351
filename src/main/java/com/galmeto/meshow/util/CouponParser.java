/*
 * Turns a JSON response into a list of maps, one per element of its coupons array, copying
 * couponId, et, cnt and rate under the keys couponId, couponValid, cnt and rechargeValue. A key
 * missing from an element is simply absent from its map. Any parse error ends the work, and the
 * maps built before it are returned.
 */
package com.galmeto.meshow.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CouponParser {
    private static long daysSinceEpoch(long millis) {
        long days = 0L;
        try {
            // The whole days in millis plus one: 90000000 gives 1 + 1 = 2, and 86400000 also gives
            // 2.
            days = 1L + millis / 86400000L;
            return days;
        } catch (Exception e) {

        }
        return 0L;
    }

    /**
     * Returns null when the key is missing or its value can't be read as a string.
     */
    private static String getJsonString(String key, JSONObject object) {
        String value = null;
        if (object.has(key))
            try {
                value = object.getString(key);
                return value;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        return null;
    }

    public static List<Map<String, Object>> parseCoupons(String json) {
        ArrayList list = new ArrayList();
        try {
            // The coupons value comes back as JSON text and is parsed again into an array; a
            // missing or empty value gives an empty list.
            String coupons = getJsonString("coupons", new JSONObject(json));

            if (!TextUtils.isEmpty(coupons)) {
                JSONArray array = new JSONArray(coupons);
                int length = array.length();
                for (int j = 0; j < length; j++) {
                    // An element that is not an object throws ClassCastException, which ends
                    // parsing with the maps built so far.
                    JSONObject object = (JSONObject) array.get(j);
                    HashMap map = new HashMap();
                    if (object.has("couponId"))
                        map.put("couponId", Integer.valueOf(object.getInt("couponId")));
                    if (object.has("et")) {
                        long endTime = object.getLong("et");
                        // An et of 0 is stored as 0 unconverted, while any non-negative end time
                        // converts to at least 1, so the two stay distinguishable.
                        if (endTime == 0L)
                            map.put("couponValid", Long.valueOf(endTime));
                        else
                            map.put("couponValid", Long.valueOf(daysSinceEpoch(endTime)));


                    }
                    if (object.has("cnt")) {
                        map.put("cnt", Integer.valueOf(object.getInt("cnt")));

                    }
                    if (object.has("rate"))
                        map.put("rechargeValue", Integer.valueOf(object.getInt("rate")));
                    list.add(map);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }
}
