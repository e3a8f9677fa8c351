/*
 * Drives the room launch through real screens under Robolectric, with the Backend started before
 * each test and stopped after it. The first test follows the path from MainActivity's button, to
 * RoomLauncher opened with the Intent that button started, to the room Intent that RoomLauncher
 * starts. It polls the launcher and the backend's user record together until both are ready. The
 * second test gives the launcher a blank room id and expects the error dialog and no started
 * activity.
 */
package com.galmeto.meshow.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.tcl.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;

/** The launcher's tap logs the platform user in (registering it first) and opens the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomLaunchTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    @After
    public void stopBackend() {
        // the launcher's login helper stops listening when its screen goes
        Screens.closeAll();
        Backend.stop();
    }

    @Test
    public void tapRegistersLogsInAndStartsTheRoom() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(com.galmeto.meshow.tcl.R.id.button).performClick();
        // The launcher is opened with the exact Intent MainActivity started, so it sees the extras
        // the button put there.
        Activity launcher = Screens.open(RoomLauncher.class, shadowOf(main).getNextStartedActivity());

        Intent room = null;
        JSONObject user = null;
        // Polls for at most 10 s, 20 ms apart, idling the main looper each round. It stops when
        // the launcher has started an activity and the backend holds user "48" with a "device"
        // record, because a single idle may come before the backend replies.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (room == null || user == null || !user.has("device")); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Keeps the first started Intent once seen, because getNextStartedActivity removes it
            // from the queue and a later call returns null.
            room = room != null ? room : shadowOf(launcher).getNextStartedActivity();
            user = Backend.state.userByUid("48");
        }
        assertEquals("com.galmeto.meshow.room.ChatRoom", room.getComponent().getClassName());
        assertEquals(99594359, room.getIntExtra("roomId", 0));
        // The session must hold the id and token the backend stored for this user, which shows the
        // login used the account it registered.
        assertEquals(user.getInt("userId"), UserManager.getInstance().getUserId());
        assertEquals(user.getString("token"), UserManager.getInstance().getToken());
        assertEquals("100", user.getJSONObject("device").getString("ipSource"));
    }

    @Test
    public void emptyRoomIdShowsTheErrorDialog() {
        // The extras use the lowercase keys "roomid" and "userid", unlike the "roomId" extra the
        // room Intent carries.
        Intent intent = new Intent().putExtra("roomid", "").putExtra("userid", "48");
        Activity launcher = Robolectric.buildActivity(RoomLauncher.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String error = launcher.getString(R.string.meshow_room_openroomparam_error);
        assertTrue(Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), error));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
