package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.shop.CarBundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * VIP prices: "prices" [{"code", "items" [{"bagId", "bagCount", "catalog"}]}].
 */
public class VipPriceParser extends ReplyParser {

    private ArrayList<CarBundle> prices = new ArrayList<CarBundle>();

    void read(JSONObject json) throws Exception {
        for (JSONObject price : beans(json, "prices", JSONObject.class)) {
            CarBundle bundle = new CarBundle();
            bundle.setCode(price.getInt("code"));
            JSONArray items = price.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                bundle.addItem(item.getInt("bagId"), item.getInt("bagCount"), item.getInt("catalog"));
            }
            prices.add(bundle);
        }
    }

    public final ArrayList<CarBundle> getPrices() {
        return prices;
    }
}
