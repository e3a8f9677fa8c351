/*
 * One static helper with no state.
 */
package com.galmeto.meshow.util.image;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Cache sizes worked out from the device.
 */
public final class ImageCacheFactory2 {

    /**
     * An eighth of the app's memory class, in bytes.
     */
    public static int getMemCacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes: a class of 64 gives 64 × 1024 × 1024 / 8 = 8388608
        // bytes.
        return am.getMemoryClass() * 1024 * 1024 / 8;
    }
}
