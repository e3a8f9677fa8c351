package com.galmeto.meshow.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AppStatusService extends Service {
    ActivityManager activityManager;
    String packageName;

    /**
     * Binding is not supported; clients can only start the service.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Every start command launches another poller thread, so repeated starts run several pollers
     * at once.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.activityManager = ((ActivityManager) getSystemService("activity"));
        this.packageName = getPackageName();
        new AppStatusPoller(this).start();
        return super.onStartCommand(intent, flags, startId);
    }
}
