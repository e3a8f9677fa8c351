/*
 * Wrappers over android.util.Log at four levels that write only when AppFlags.isDebug is set and
 * the message is non-null; a null message is dropped instead of being passed to Log.
 */
package com.galmeto.meshow.util;

import android.util.Log;

import com.galmeto.meshow.AppFlags;

public final class Logger {

    public static void info(String tag, String msg) {
        if ((msg != null) && (AppFlags.isDebug))
            Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if ((msg != null) && (AppFlags.isDebug))
            Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if ((msg != null) && (AppFlags.isDebug))
            Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if ((msg != null) && (AppFlags.isDebug))
            Log.e(tag, msg);
    }
}
