/*
 * Checks that AppStatusService, once created and started under Robolectric, broadcasts whether the
 * app is in the foreground. It must broadcast again, reporting background, once the keyguard
 * enters restricted input mode. After the service is destroyed, its first AppStatusPoller thread
 * must end. Broadcasts are read from the shadow application's record of sent intents, and are
 * polled for because they arrive from the poller thread.
 */
package com.galmeto.meshow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AppStatusServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 50 times at 100 ms, about 5 s in all, until at least n intents are recorded. It
     * then requires exactly n, so an extra broadcast also fails. It returns the n-th intent after
     * checking that it carries the service's action string.
     */
    private Intent awaitBroadcast(int n) throws InterruptedException {
        for (int i = 0; i < 50 && shadowOf(app).getBroadcastIntents().size() < n; i++) {
            Thread.sleep(100);
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(n, sent.size());
        assertEquals("com.galmeto.meshow.util.AppStatusBroadscast", sent.get(n - 1).getAction());
        return sent.get(n - 1);
    }

    @Test
    public void broadcastsForegroundStateUntilStopped() throws Exception {
        ServiceController<AppStatusService> controller = Robolectric.buildService(AppStatusService.class).create().startCommand(0, 1);
        // The default of false means a missing extra fails this check, just as the default of true
        // does below.
        assertEquals(true, awaitBroadcast(1).getBooleanExtra("isForeground", false));

        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        assertEquals(false, awaitBroadcast(2).getBooleanExtra("isForeground", true));

        controller.destroy();
        AppStatusPoller poller = controller.get().pollers.get(0);
        // The join waits at most 1 s, so a poller that keeps running after destroy is still alive
        // here and fails the test.
        poller.join(1000);
        assertFalse(poller.isAlive());
    }
}
