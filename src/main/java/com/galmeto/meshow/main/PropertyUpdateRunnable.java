/*
 * Applies a key and value sent from the game page. It replaces an existing entry in the activity's
 * userParams and copies a few known keys into UserManager. An empty key or value does nothing at
 * all.
 */
package com.galmeto.meshow.main;

import android.text.TextUtils;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.Logger;

final class PropertyUpdateRunnable implements Runnable {
    final String key;
    final GameInterface gameInterface;
    final String value;

    PropertyUpdateRunnable(GameInterface interface1, String key, String value) {
        gameInterface = interface1;
        this.key = key;
        this.value = value;
    }
    public final void run() {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // Only keys already in userParams are replaced. A new key is not added to the map, but
            // it can still update UserManager below.
            if (gameInterface.activity.userParams.containsKey(key)) {
                gameInterface.activity.userParams.remove(key);
                gameInterface.activity.userParams.put(key, value);
            }
            if (key.equals("sex")) {
                // Numbers are parsed from the text. A value such as "12a" throws, is logged, and
                // leaves the UserManager field unchanged; the same holds for currentMoney, richLv
                // and vipType.
                try {
                    UserManager.getInstance().setSex(Integer.valueOf(value).intValue());
                } catch (Exception e) {
                    Logger.info(ActionWebview.TAG, "js return value error:" + value);
                }
            }
            if (key.equals("nickName")) {
                UserManager.getInstance().setNickName(value);
            }
            // currentMoney is parsed as a long, so it can go beyond the int range the other
            // numeric keys allow.
            if (key.equals("currentMoney")) {
                try {
                    UserManager.getInstance().setMoney(Long.valueOf(value).longValue());
                } catch (Exception e) {
                    Logger.info(ActionWebview.TAG, "js return value error:" + value);
                }
            }
            if (key.equals("richLv")) {
                try {
                    UserManager.getInstance().setRichLevel(Integer.valueOf(value).intValue());
                } catch (Exception e) {
                    Logger.info(ActionWebview.TAG, "js return value error:" + value);
                }
            }
            if (key.equals("vipType")) {
                try {
                    UserManager.getInstance().setVipType(Integer.valueOf(value).intValue());
                } catch (Exception e) {
                    Logger.info(ActionWebview.TAG, "js return value error:" + value);
                }
            }
        }
    }
}
