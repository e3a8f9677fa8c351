/*
 * Drives Robolectric screens for the tests. open builds each activity through its full setup and
 * records its controller, so closeAll can destroy them all after a test. next and roomIntent
 * follow the Intents an activity started, roomIntent walking main screen to launcher to the room's
 * Intent, and enterRoom opens that room and waits for its connection. until is the wait every
 * helper uses: it runs the main looper's queued work and polls a condition. signIn puts a seeded
 * backend user and a fresh token into the app's session without any screen.
 */
package com.galmeto.meshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmeto.meshow.room.ChatRoom;
import com.galmeto.meshow.room.RoomEnterThread;
import com.galmeto.meshow.room.RoomLauncher;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.tcl.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/** Test helpers: open screens (the room from the launcher), wait for the main looper's work, find a shown text, sign a seeded user in. */
public final class Screens {

    /**
     * Controllers of every screen open built; static, so the list spans tests until closeAll
     * clears it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so its views exist when open
        // returns.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Opens the screen the activity started last, with the Intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the Intent off the shadow's record of started activities, so it is not returned
        // again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails on a mismatch when some other screen was started, and with a NullPointerException
        // when none was.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * The launcher's tap with the room id and what the host adds to its Intent: the Intent
     * RoomLoginHelper gives the room once RoomLauncher has signed the host's user in.
     */
    public static Intent roomIntent(int roomId, Intent host) throws Exception {
        // the entry thread of an earlier room clears its flag after that room has entered
        until(() -> !RoomEnterThread.isRunning());
        // A fresh main screen each call: the room id typed into its field and its button tapped
        // start the launcher.
        MainActivity main = open(MainActivity.class, new Intent());
        ((EditText) main.findViewById(com.galmeto.meshow.tcl.R.id.editText)).setText(String.valueOf(roomId));
        main.findViewById(com.galmeto.meshow.tcl.R.id.button).performClick();
        // The host's extras are laid over the main screen's Intent, so a key the host sets
        // replaces the same key from main.
        RoomLauncher launcher = open(RoomLauncher.class, shadowOf(main).getNextStartedActivity().putExtras(host));
        // The launcher starts the room only after its sign-in completes, so this waits with peek,
        // which leaves the Intent for the next line to take.
        until(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent room = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ChatRoom.class.getName(), room.getComponent().getClassName());
        return room;
    }

    /** The room opened from the launcher, once connected. */
    public static ChatRoom enterRoom(int roomId) throws Exception {
        ChatRoom room = open(ChatRoom.class, roomIntent(roomId, new Intent()));
        // Returns only after the room reports its message connection, so tests start from a
        // connected room.
        until(room::isMessageConnected);
        return room;
    }

    /** Destroys what open started, so no screen of an earlier test takes the replies of the next. */
    public static void closeAll() {
        // Each controller is destroyed once; clearing the list afterwards keeps a later closeAll
        // from destroying them again.
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        opened.clear();
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 10000 ms, sleeping 20 ms between rounds. Each round first runs the
        // main looper's queued tasks so posted replies land, then checks the condition; the
        // deadline is checked only after a failed check, so a condition met in the last round
        // still passes.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given text
     * exactly; a partial match or a different case does not count.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // For a view that is not a ViewGroup the loop condition is false at once, which ends the
        // recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A session for the seeded user with a token the backend issued. */
    public static void signIn(int userId) throws Exception {
        // Sets up the app before the session is filled; a user id that is not seeded gives a null
        // JSONObject and a NullPointerException at getLong.
        AppBootstrap.init(RuntimeEnvironment.getApplication());
        JSONObject user = Backend.state.users.get(userId);
        UserProfile profile = new UserProfile();
        profile.setUserId(userId);
        // The balance is read from the backend's record at this moment.
        profile.setBalance(user.getLong("balance"));
        UserManager.getAppContext().setUser(profile);
        // A later issueToken for the same user replaces this token, which HttpRulesTest relies on.
        UserManager.getAppContext().setToken(Backend.state.issueToken(user));
    }
}
