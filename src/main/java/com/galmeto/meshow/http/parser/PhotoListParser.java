/*
 * Photos are plain strings, requested from beans with String.class. The list is empty until a
 * TagCode 0 reply is read.
 */
package com.galmeto.meshow.http.parser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A user's photos: "photos" [photo url].
 */
public class PhotoListParser extends ReplyParser {

    private ArrayList<String> photos = new ArrayList<String>();

    void read(JSONObject json) throws Exception {
        photos = beans(json, "photos", String.class);
    }

    public final ArrayList<String> getPhotos() {
        return photos;
    }
}
