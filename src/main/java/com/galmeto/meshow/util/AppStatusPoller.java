/*
 * Background thread that, every three seconds, checks whether the owning AppStatusService's own
 * process is in the foreground and broadcasts the answer as the boolean extra isForeground. It
 * reads activityManager and packageName from the service, so onStartCommand sets them before
 * starting it. The loop ends only on an exception, such as the InterruptedException that
 * interrupt() causes during sleep.
 */
package com.galmeto.meshow.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Intent;

import java.util.Iterator;
import java.util.List;

final class AppStatusPoller
        extends Thread {
    final AppStatusService service;

    AppStatusPoller(AppStatusService service) {
        this.service = service;
    }

    public final void run() {
        try {
            while (true) {
                // The sleep comes first, so the first broadcast goes out about three seconds after
                // start.
                Thread.sleep(3000L);
                Intent intent = new Intent("com.galmeto.meshow.util.AppStatusBroadscast");
                // A null process list leaves found at 0, so the broadcast says not in the
                // foreground.
                Object processes = this.service.activityManager.getRunningAppProcesses();
                int found = 0;
                // foreground means: own process has foreground importance and the screen is not locked
                if (processes != null) {
                    processes = ((List) processes).iterator();
                    while (((Iterator) processes).hasNext()) {
                        Object processInfo = (ActivityManager.RunningAppProcessInfo) ((Iterator) processes).next();
                        Object keyguardManager = (KeyguardManager) this.service.getSystemService("keyguard");
                        if ((((ActivityManager.RunningAppProcessInfo) processInfo).processName.equals(this.service.packageName)) && (((ActivityManager.RunningAppProcessInfo) processInfo).importance == 100)) {
                            processInfo = ((KeyguardManager) keyguardManager).inKeyguardRestrictedInputMode() ? Boolean.valueOf(false) : Boolean.valueOf(true);
                            if (((Boolean) processInfo).booleanValue()) {
                                found = 1;
                                break;
                            }
                        }
                    }
                }
                // A result is broadcast every cycle, not only when it changes.
                boolean foreground = found != 0;
                intent.putExtra("isForeground", foreground);
                this.service.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
