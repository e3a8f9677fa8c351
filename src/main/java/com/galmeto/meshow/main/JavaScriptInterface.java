/*
 * Lets a page loaded in the ActionWebview call into the app from JavaScript: it reads the
 * signed-in user's profile as a JSON string, closes the host activity, opens a video in an
 * external player, and launches an activity chosen by class name with extras. Profile data comes
 * from the UserManager app context, and every other action goes through the activity passed at
 * construction.
 */
package com.galmeto.meshow.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.Logger;

import org.json.JSONObject;

    class JavaScriptInterface {
        final ActionWebview activity;


        JavaScriptInterface(ActionWebview activity) {
            this.activity = activity;
        }

        @SuppressWarnings({"unused"})
        @JavascriptInterface
        public String getUserInfo() {
            // Stays null for visitors, so the page receives null rather than an empty object.
            String userInfo = null;
            if (!UserManager.getAppContext().isVisitor()) {
                // Numbers are written unquoted and text quoted, giving for example
                // {"userId":7,"token":"t","sex":1,"currentMoney":0,"nickName":"Ann","richLv":2,"vipType":0}.
                userInfo = "{\"userId\":" + UserManager.getAppContext().getUserId() +
                        ",\"token\":\"" + UserManager.getAppContext().getToken() +
                        "\",\"sex\":" + UserManager.getAppContext().getSex();
                // avatarUrl and phoneNumber are optional keys, appended only when non-empty; the
                // closing brace is added by whichever phone branch runs.
                if (!TextUtils.isEmpty(UserManager.getAppContext().getAvatarUrl())) {
                    userInfo += ",\"avatarUrl\":\"" + UserManager.getAppContext().getAvatarUrl() + "\"";
                }

                userInfo += ",\"currentMoney\":" + UserManager.getAppContext().getMoney() +
                        ",\"nickName\":" + JSONObject.quote(UserManager.getAppContext().getNickName()) +
                        ",\"richLv\":" + UserManager.getAppContext().getRichLevel() +
                        ",\"vipType\":" + UserManager.getAppContext().getVipType();

                if (TextUtils.isEmpty(UserManager.getAppContext().getPhoneNumber())) {
                    userInfo += "}";
                } else {
                    userInfo += ",\"phoneNumber\":\"" + UserManager.getAppContext().getPhoneNumber() + "\"}";
                }
            }
            Logger.info(ActionWebview.TAG, "userInfo==" + userInfo);
            return userInfo;
        }

        @SuppressWarnings({"unused"})
        @JavascriptInterface
        public void share(String msg, String style) {
        }

        @SuppressWarnings({"unused"})
        @JavascriptInterface
        public void complete(boolean success) {
            if (success) {
                Logger.info(ActionWebview.TAG, "comment success");
            } else {
                Logger.info(ActionWebview.TAG, "comment failed//");
            }
            // Closes the page whether the result succeeded or failed; only the log line differs.
            activity.finish();
        }

        @SuppressWarnings({"unused"})
        @SuppressLint("DefaultLocale")
        @JavascriptInterface
        public void startVideo(String videoAddress) {
            Logger.info(ActionWebview.TAG, "startVideo videoAddress = " + videoAddress);
            if (videoAddress != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                // The extension check ignores case, so "clip.MP4" gives "video/mp4"; an unlisted
                // extension leaves the type as just "video/".
                String videoType = "";
                if (videoAddress.toLowerCase().endsWith(".mp4")) {
                    videoType = "mp4";
                } else if (videoAddress.toLowerCase().endsWith(".3gp")) {
                    videoType = "3gp";
                } else if (videoAddress.toLowerCase().endsWith(".mov")) {
                    videoType = "mov";
                } else if (videoAddress.toLowerCase().endsWith(".wmv")) {
                    videoType = "wmv";
                }
                intent.setDataAndType(Uri.parse(videoAddress), "video/"
                        + videoType);
                activity.startActivity(intent);
            }
        }

        @SuppressWarnings({"unused"})
        @JavascriptInterface
        public void startCustomActivity(String className, String[] paramName,
                                        String[] paramValue) {
            Intent intent;
            try {
                // An unresolvable class name is logged and the call returns without launching
                // anything.
                intent = new Intent(activity, Class.forName(className));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (paramName != null && paramName.length > 0 && paramValue != null) {
                for (int i = 0; i < paramName.length; i++) {
                    // Names past the end of paramValue, or with an empty name or value, are
                    // skipped.
                    if (i < paramValue.length
                            && !TextUtils.isEmpty(paramName[i])
                            && !TextUtils.isEmpty(paramValue[i])) {
                        try {
                            // Values that parse as integers, such as "42", become Integer extras;
                            // anything else, such as "abc", falls back to a String extra.
                            intent.putExtra(paramName[i],
                                    Integer.valueOf(paramValue[i]));
                        } catch (Exception e) {
                            intent.putExtra(paramName[i], paramValue[i]);
                        }
                    }
                }
            }
            activity.startActivity(intent);
            // Reached only after a launch, because an unresolvable class returns earlier.
            activity.reloadOnResume = true;
        }

        @SuppressWarnings({"unused"})
        @JavascriptInterface
        public void startLiveRoom() {
            // Only closes the host activity; nothing else is started here.
            activity.finish();
        }
    }
