/*
 * Exposes game calls to page script as gameAPIJava, which ActionWebview attaches only for pages on
 * its own hosts. Script calls these methods off the UI thread, so anything that touches views is
 * posted to the activity with runOnUiThread as a runnable built around this object. registerGame
 * and sendMessage instead dispatch ServerMessage objects of types 2012 and 2014 through
 * MessageDispatcher. ActionWebview passes type 2013 messages back to the page's
 * gameAPIJS.onMessage.
 */
package com.galmeto.meshow.main;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.galmeto.meshow.room.ChatRoom;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.ServerMessage;

    class GameInterface {
        /**
         * The activity that owns the WebView, used for UI-thread posting, for network checks and
         * by the posted runnables.
         */
        final ActionWebview activity;

        GameInterface(ActionWebview activity) {
            this.activity = activity;
        }

        @SuppressWarnings("unused")
    @JavascriptInterface
        public void alert(final String message, final String title,
                          final int oneButton, final int enabled,
                          final String functionString, final String functionParam,
                          final String type, final String sureString,
                          final String cancelString) {
            Logger.info(ActionWebview.TAG, "message = " + message
                    + ",title = " + title + ",oneButton = "
                    + oneButton + ",enabled = " + enabled
                    + ",functionString = " + functionString
                    + ",functionParam = " + functionParam
                    + ",sureString = " + sureString + ",cancelString = "
                    + cancelString);
            // A dialog is shown only when both message and title are non-empty; otherwise the call
            // is only logged.
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                activity.runOnUiThread(
                        new ShowDialogRunnable(this, type, message, sureString, cancelString, title, oneButton, functionString, functionParam, enabled));
            } else {
                Logger.error(ActionWebview.TAG, "title=" + title + ",message="
                        + message);
            }
        }

        @SuppressWarnings("unused")
    @JavascriptInterface
        public void getProperty(final String name) {
            activity.runOnUiThread(
                    new GameDataRunnable(this, name));
        }

        @SuppressWarnings("unused")
    @JavascriptInterface
        public void loading(final int b, final String message,
                            final String align) {
            Logger.info(ActionWebview.TAG, "isLoading=" + b + ",message=" + message);
            activity.runOnUiThread(
                    new ToggleLoadingRunnable(this, b, message));
        }

        @SuppressWarnings("unused")
    @JavascriptInterface
        public void setProperty(final String name, final String value) {
            Logger.info(ActionWebview.TAG, "key=" + name + ",value="
                    + value);
            activity.runOnUiThread(
                    new PropertyUpdateRunnable(this, name, value));
        }

        @SuppressWarnings("unused")
    @JavascriptInterface
        public void heartBeatInterval() {
            // Reports a failed connection when there is no network, no ChatRoom is current, or the
            // current room's message connection is down; otherwise it does nothing.
            // ChatRoom.currentActivity is cast to ChatRoom, so it must hold one.
            if (AppUtils.getNetworkType(activity) <= 0 || ChatRoom.currentActivity == null || !((ChatRoom) ChatRoom.currentActivity).isMessageConnected()) {
                activity.runOnUiThread(new ConnectFailedRunnable(this));
            }
        }

        @SuppressWarnings("unused")
    @JavascriptInterface
        public void registerGame(final int gameCode) {
            Logger.info(ActionWebview.TAG, "registerGame id = " + gameCode);
            // The game code goes in the third ServerMessage argument. No network check is made
            // here, unlike in sendMessage.
            MessageDispatcher.getInstance().dispatch(
                    new ServerMessage(2012,
                            0, gameCode, null, null, null));
        }

        @SuppressWarnings("unused")
    @JavascriptInterface
        public void sendMessage(final String msg) {
            Logger.info(ActionWebview.TAG, "sendMessage = " + msg);
            int networkType = AppUtils.getNetworkType(activity);
            // A network type of zero or less counts as offline; the message is then not
            // dispatched, and a failure runnable is posted instead.
            if (networkType <= 0) {
                activity.runOnUiThread(new ConnectFailedTask(this));
            } else {
                MessageDispatcher.getInstance().dispatch(
                        new ServerMessage(2014, 0, 0, msg, null, null));
            }
        }
    }
