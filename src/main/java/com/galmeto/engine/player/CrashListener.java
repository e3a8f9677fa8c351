/*
 * Receives native-crash callbacks that PlayerEngine.initialize registers with libVLC, and only
 * writes one error log line.
 */
package com.galmeto.engine.player;

import android.util.Log;

import org.videolan.libvlc.NativeCrashHandler.OnNativeCrashListener;

final class CrashListener implements OnNativeCrashListener {
    final PlayerEngine engine;

    CrashListener(PlayerEngine engine_) {
        engine = engine_;
    }

    @Override
    public void onNativeCrash() {
        Log.e("PlayerEngine", "nativecrash");
    }

}
