/*
 * Started service that launches a new AppStatusPoller thread on every start command and keeps each
 * one in pollers so that onDestroy can reach them all; binding is not offered, because onBind
 * returns null.
 */
package com.galmeto.meshow.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class AppStatusService extends Service {
    ActivityManager activityManager;
    String packageName;
    /**
     * Each start command adds one more entry, so two starts leave two threads polling and
     * broadcasting.
     */
    final List<AppStatusPoller> pollers = new ArrayList<AppStatusPoller>();

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both fields are set before the poller starts, because the poller reads them from its
        // loop.
        this.activityManager = ((ActivityManager) getSystemService("activity"));
        this.packageName = getPackageName();
        AppStatusPoller poller = new AppStatusPoller(this);
        pollers.add(poller);
        poller.start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Stopping the service interrupts every poller it started.
     */
    public void onDestroy() {
        for (AppStatusPoller poller : pollers) {
            poller.interrupt();
        }
        super.onDestroy();
    }
}
