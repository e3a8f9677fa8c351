package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A registration: the signed-in user, "token", and "items" [text] granted on registering.
 */
public class RegisterParser extends VerifyCodeParser {

    private String token;
    private ArrayList<String> items = new ArrayList<String>();

    void read(JSONObject json) throws Exception {
        super.read(json);
        token = json.optString("token", null);
        items = beans(json, "items", String.class);
    }

    public final String getToken() {
        return token;
    }

    public final ArrayList<String> getItems() {
        return items;
    }
}
