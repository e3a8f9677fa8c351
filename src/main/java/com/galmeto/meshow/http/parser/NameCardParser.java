/*
 * The "user" object is read twice: once as the profile bean, then for its "photos" array, which is
 * set onto that profile. Without "user", getUser returns the starting empty profile rather than
 * null.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.struct.UserProfile;

import org.json.JSONObject;

/**
 * A user's card: "user" {UserProfile, "photos" [PhotoInfo]}.
 */
public class NameCardParser extends ReplyParser {

    UserProfile user = new UserProfile();

    void read(JSONObject json) throws Exception {
        if (json.has("user")) {
            user = bean(json.getJSONObject("user"), UserProfile.class);
            user.setPhotos(beans(json.getJSONObject("user"), "photos", PhotoInfo.class));
        }
    }

    public final UserProfile getUser() {
        return user;
    }
}
