/*
 * read replaces the starting empty list with whatever beans returns for "cars", and a missing
 * "count" reads as 0. Until read runs, the getters return an empty list and 0.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.shop.Car;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Cars: "cars" [Car], "count".
 */
public class CarListParser extends ReplyParser {

    private ArrayList<Car> cars = new ArrayList<Car>();
    private int count;

    void read(JSONObject json) throws Exception {
        cars = beans(json, "cars", Car.class);
        count = json.optInt("count");
    }

    public final ArrayList<Car> getCars() {
        return cars;
    }

    public final int getCount() {
        return count;
    }
}
