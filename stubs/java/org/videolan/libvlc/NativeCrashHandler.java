// Stands in for libVLC's NativeCrashHandler; with no native player here, no native crash is ever reported.
package org.videolan.libvlc;

public class NativeCrashHandler {
    private static final NativeCrashHandler instance = new NativeCrashHandler();

    public static NativeCrashHandler getInstance() {
        return instance;
    }

    public void setOnNativeCrashListener(OnNativeCrashListener listener) {
    }

    public interface OnNativeCrashListener {
        void onNativeCrash();
    }
}
