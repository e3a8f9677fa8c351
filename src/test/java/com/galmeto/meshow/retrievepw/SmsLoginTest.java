/*
 * Drives the SMS screens against Backend: ForgotPassWordActivity takes a phone number and requests
 * a code, and VerifyCodeActivity takes the code that Backend recorded in PayOps.codes. Each test
 * signs in user 10002 first. phoneScreen and codeScreen walk the two screens, and the tests check
 * the outcome on the screens, in UserManager and in Backend.state.
 */
package com.galmeto.meshow.retrievepw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collection;

import stub.backend.Backend;
import stub.backend.PayOps;

/**
 * A signed-in user without a phone binds one by SMS, as PaymentMethods sends it after a payment;
 * a visitor logs in by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    /**
     * Eleven digits, the full length the phone field accepts.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void signIn() throws Exception {
        Backend.start();
        Screens.signIn(10002);
    }

    @After
    public void stop() {
        Screens.closeAll();
        Backend.stop();
    }

    private static Activity phoneScreen(String phone) {
        Intent intent = new Intent().putExtra("phoneSmsType", 10001018).putExtra("backclass", "PaymentMethods");
        Activity screen = Screens.open(ForgotPassWordActivity.class, intent);
        ((EditText) screen.findViewById(R.id.phone_edit_txt)).setText(phone);
        return screen;
    }

    /** Sends the code for PHONE, then enters it plus offset (0 for the right code). */
    private static Activity codeScreen(int offset) throws Exception {
        Activity phone = phoneScreen(PHONE);
        assertTrue(phone.findViewById(R.id.next_btn).isEnabled());
        phone.findViewById(R.id.next_btn).performClick();
        // The code request ends in the next screen's Intent; the test opens VerifyCodeActivity
        // with that very Intent.
        Screens.until(() -> shadowOf(phone).peekNextStartedActivity() != null);
        // The code entered is the recorded code plus offset, modulo 1000000 and zero-padded to six
        // digits; a code of 999999 with offset 1 becomes 000000, so offset 1 always gives a wrong
        // but well-formed code.
        Activity verify = Screens.open(VerifyCodeActivity.class, shadowOf(phone).getNextStartedActivity());
        ((EditText) verify.findViewById(R.id.phone_edit_txt)).setText(String.format("%06d", (Integer.parseInt(PayOps.codes.get(PHONE)) + offset) % 1000000));
        verify.findViewById(R.id.next_btn).performClick();
        return verify;
    }

    @Test
    public void rightCodeLogsIn() throws Exception {
        Activity verify = codeScreen(0);
        Screens.until(verify::isFinishing);
        // RESULT_OK tells the caller the phone was bound.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(PHONE, Backend.state.users.get(10002).getString("phone"));
        assertEquals(10002, UserManager.getInstance().getUserId());
        // The account stays 10002, now with login type -3 and a token that Backend accepts.
        assertEquals(-3, UserManager.getInstance().getLoginType());
        assertTrue(Backend.state.hasToken(10002, UserManager.getInstance().getToken()));
    }

    @Test
    public void visitorLogsInBySms() throws Exception {
        // Logged out, the same code flow logs in as whichever user Backend holds for the phone.
        UserManager.getInstance().logout();
        // The method reference calls codeScreen once and then polls that screen's isFinishing.
        Screens.until(codeScreen(0)::isFinishing);
        int userId = UserManager.getInstance().getUserId();
        assertEquals(PHONE, Backend.state.users.get(userId).getString("phone"));
        assertTrue(Backend.state.hasToken(userId, UserManager.getInstance().getToken()));
        // HttpManager's taskQueue is private, so reflection reads it; the test ends only after the
        // queued requests have been handled.
        Field queue = HttpManager.class.getDeclaredField("taskQueue");
        queue.setAccessible(true);
        Screens.until(((Collection<?>) queue.get(HttpManager.getInstance()))::isEmpty);
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity verify = codeScreen(1);
        String refused = verify.getString(R.string.kk_error_verify_code);
        // A wrong code is answered with the error toast, the screen stays open and Backend stores
        // no phone.
        Screens.until(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        assertFalse(Backend.state.users.get(10002).has("phone"));
    }

    @Test
    public void aDigitPastTheLimitIsDroppedWithTheCursorAtTheEnd() throws Exception {
        Activity screen = phoneScreen(PHONE);
        EditText phone = screen.findViewById(R.id.phone_edit_txt);
        // Cursor at the end, then one digit more: the length limit drops it and the cursor must
        // stay at the end.
        phone.setSelection(PHONE.length());
        phone.getText().append("5");
        assertEquals(PHONE, phone.getText().toString());
        assertEquals(PHONE.length(), phone.getSelectionStart());

        screen.findViewById(R.id.next_btn).performClick();
        Screens.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        EditText code = Screens.open(VerifyCodeActivity.class, shadowOf(screen).getNextStartedActivity()).findViewById(R.id.phone_edit_txt);
        // The code field keeps the same rule at six digits.
        code.setText("123456");
        code.setSelection(6);
        code.getText().append("5");
        assertEquals("123456", code.getText().toString());
        assertEquals(6, code.getSelectionStart());
    }

    @Test
    public void shortPhoneIsNotSent() {
        // Seven digits keep the next button disabled, so no code is requested.
        assertFalse(phoneScreen("1380013").findViewById(R.id.next_btn).isEnabled());
    }
}
