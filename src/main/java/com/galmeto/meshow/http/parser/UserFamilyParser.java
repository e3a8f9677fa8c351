package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * The user's family: "familyId", "familyName", "memberCount", "familyRole".
 */
public class UserFamilyParser extends ReplyParser {

    private int familyId;
    private String familyName;
    private int memberCount;
    private int familyRole;

    void read(JSONObject json) {
        familyId = json.optInt("familyId");
        familyName = json.optString("familyName", null);
        memberCount = json.optInt("memberCount");
        familyRole = json.optInt("familyRole");
    }

    public final int getFamilyId() {
        return familyId;
    }

    public final String getFamilyName() {
        return familyName;
    }

    public final int getMemberCount() {
        return memberCount;
    }

    public final int getFamilyRole() {
        return familyRole;
    }
}
