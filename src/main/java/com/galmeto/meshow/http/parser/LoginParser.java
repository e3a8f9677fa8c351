/*
 * Extends RegisterParser, whose read handles the user and the token. This read calls it first and
 * then adds the login-only keys, so an exception there skips them and ParseHelper returns -1.
 */
package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * A login: the signed-in user and "token", with "loginGift" and "loginMessage" texts, the number
 * of the user's coupons "couponCount" and the flags "purchaseBlocked" and "specialPrivilege".
 */
public class LoginParser extends RegisterParser {

    private String loginGift;
    private String loginMessage;
    private int couponCount;
    private boolean purchaseBlocked;
    private boolean specialPrivilege;

    void read(JSONObject json) throws Exception {
        super.read(json);
        loginGift = json.optString("loginGift", null);
        loginMessage = json.optString("loginMessage", null);
        couponCount = json.optInt("couponCount");
        // Both flags read as false when absent, and couponCount reads as 0. A reply without these
        // keys therefore means not blocked, no special privilege and no coupons.
        purchaseBlocked = json.optBoolean("purchaseBlocked");
        specialPrivilege = json.optBoolean("specialPrivilege");
    }

    public final String getLoginGift() {
        return loginGift;
    }

    public final String getLoginMessage() {
        return loginMessage;
    }

    public final int getCouponCount() {
        return couponCount;
    }

    public final boolean isPurchaseBlocked() {
        return purchaseBlocked;
    }

    public final boolean hasSpecialPrivilege() {
        return specialPrivilege;
    }
}
