package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A registration: the signed-in user, "token", and "items" [text] granted on registering.
 */
public class RegisterParser extends VerifyCodeParser {

    private ArrayList<String> items = new ArrayList<String>();

    void read(JSONObject json) throws Exception {
        super.read(json);
        items = beans(json, "items", String.class);
    }

    public final ArrayList<String> getItems() {
        return items;
    }
}
