/*
 * Static chat helpers: a date formatter and a starter for background image loads.
 */
package com.galmeto.meshow.room.chat;

import android.text.TextUtils;

import com.galmeto.meshow.util.Logger;

import java.text.SimpleDateFormat;

public class ChatUtils {

    static final String TAG = ChatUtils.class.getSimpleName();

    public static String formatDate(long msecond) {
        // A new formatter per call, in the default time zone, giving a zero-padded year-month-day
        // string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(msecond);
        return dateString;
    }

    public static void loadImage(String path, ImageLoadCallback imgCallback) {
        Logger.verbose(TAG, "asyncLoadImg " + path);
        // A null or empty path reports onLoadError right away and starts no task.
        if (TextUtils.isEmpty(path)) {
            if (imgCallback != null) {
                imgCallback.onLoadError();
            }
            return;
        }
        new ImageLoadTask(imgCallback).execute(path);
    }
}
