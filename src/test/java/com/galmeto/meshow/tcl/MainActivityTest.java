/*
 * Checks MainActivity on its own. Its button starts RoomLauncher with a fixed test user, session
 * and gender plus the room id typed into the field. Its receiver logs every host action broadcast
 * under MainActivity.TAG, filling in defaults for extras the Intent does not carry; the log lines
 * are read from ShadowLog after the main looper has delivered the broadcasts.
 */
package com.galmeto.meshow.tcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galmeto.meshow.room.RoomLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonOpensRoomLauncherWithTheTestUserAndTypedRoomId() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.editText);
        // The field is filled in when the activity is created; the test overwrites it below.
        assertEquals("99594359", field.getText().toString());
        field.setText("10001");
        activity.findViewById(R.id.button).performClick();

        // Robolectric records started Intents instead of launching them; this takes the one the
        // click produced.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomLauncher.class.getName(), started.getComponent().getClassName());
        Bundle extras = started.getExtras();
        assertEquals("48", extras.getString(KKConstants.KEY_USER_ID));
        assertEquals("aih7hskdjfh12232h", extras.getString(KKConstants.KEY_USER_SESSION_ID));
        assertEquals("10001", extras.getString(KKConstants.KEY_ROOM_ID));
        assertEquals(1, extras.getInt(KKConstants.KEY_USER_GENDER));
        // The default of true makes the assertion fail if the extra is missing, so it must be
        // present and false.
        assertFalse(extras.getBoolean(KKConstants.KEY_IS_FOLLOWED, true));
    }

    @Test
    public void receiverLogsEachHostActionWithDefaultsForMissingExtras() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Clears the log lines written during setup, so that only the receiver's lines are
        // checked.
        ShadowLog.clear();
        activity.sendBroadcast(new Intent(KKConstants.ACTION_FOLLOW).putExtra(KKConstants.KEY_RESULT, true)
                .putExtra(KKConstants.KEY_ANCHOR_ID, 5));
        // Carries no extras, so the log must show the defaults: result false and anchorId -1.
        activity.sendBroadcast(new Intent(KKConstants.ACTION_CANCEL_FOLLOW));
        activity.sendBroadcast(new Intent(KKConstants.ACTION_PAY_RESULT).putExtra(KKConstants.KEY_PAY_MONEY, 30));
        // The broadcasts are delivered only when the main looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            log.append(item.msg).append('\n');
        }
        String text = log.toString();
        // anchorName and followCode were not sent, so the log shows the defaults null and -1.
        assertTrue(text, text.contains("action = action_follow, result = true, anchorId = 5, anchorName = null, followCode = -1"));
        assertTrue(text, text.contains("关注成功"));
        assertTrue(text, text.contains("action = action_cancel_follow, result = false, anchorId = -1"));
        assertTrue(text, text.contains("取消关注失败"));
        assertTrue(text, text.contains("payMoney=30, payChannel=null"));
        // Destroys the activity once the log has been checked.
        controller.destroy();
    }
}
