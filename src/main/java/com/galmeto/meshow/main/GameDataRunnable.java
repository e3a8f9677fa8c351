/*
 * Answers the game page's request for one user parameter. It calls gameAPIJS.dataProperty with a
 * JSON object holding the key and its value from userParams; an empty key sends nothing.
 */
package com.galmeto.meshow.main;

import android.text.TextUtils;

import com.galmeto.meshow.util.Logger;

final class GameDataRunnable implements Runnable {
    final String key;
    final GameInterface gameInterface;

    GameDataRunnable(GameInterface interface1, String key) {
        gameInterface = interface1;
        this.key = key;
    }

    // escapes text for a JSON string placed inside a single-quoted JavaScript string
    private static String escapeForScript(String text) {
        if (text == null) {
            return null;
        }
        String json = text.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        // The second pass escapes for the single-quoted script string, so a"b becomes a\"b for
        // JSON and a\\"b in the script, which JavaScript reads back as a\"b.
        return json.replace("\\", "\\\\").replace("'", "\\'");
    }

    public final void run() {
        Logger.info(ActionWebview.TAG, "key=" + key);
        if (!TextUtils.isEmpty(key)) {
            // A key absent from userParams gives null, which the concatenation writes as the text
            // null.
            String value = (String)gameInterface.activity.userParams.get(key);
            String loadJsUrl = "javascript:gameAPIJS.dataProperty('{\"key\":\"" + escapeForScript(key) + "\",\"data\":\"" + escapeForScript(value) + "\"}')";
            Logger.info(ActionWebview.TAG, "loadJsUrl =" + loadJsUrl);
            gameInterface.activity.webView.loadUrl(loadJsUrl);
        }
    }
}
