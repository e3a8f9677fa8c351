/*
 * Runs the recharge and new-user task flows against the stub backend, signed in as the seeded user
 * 10002. pay opens AlipayActivity with the extras PaymentMethods sends, types an amount in yuan
 * and confirms. The PayTask answer set for the test decides what the SDK reports, after which the
 * activity checks the balance with the backend. Dialogs are found by the text they show, and
 * assertReadable compares a dialog's text colour with its own background. stop puts the answer
 * back, so every test starts from the same one.
 */
package com.galmeto.meshow.fillmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.main.NameCard;
import com.galmeto.meshow.room.ChatRoom;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

/**
 * An Alipay recharge as PaymentMethods starts it; the balance check after the SDK's answer;
 * the coupons of the login. The new-user tasks of a room opened with the host's
 * register_get_task_list = 2, and a task card's follow.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        Screens.signIn(10002);
    }

    @After
    public void stop() {
        Screens.closeAll();
        // Resets the SDK's answer to 6001, which the tests that set none, such as the unpaid-order
        // one, get.
        PayTask.setAnswerForTest("6001");
        Backend.stop();
    }

    private static AlipayActivity pay(int roomId, int yuan) {
        // Extras as PaymentMethods sends them: the room id, with rechargeValue and couponId at 0.
        return pay(new Intent().putExtra("PaymentMethods.roomid", roomId).putExtra("rechargeValue", 0).putExtra("couponId", 0), yuan);
    }

    private static AlipayActivity pay(Intent intent, int yuan) {
        AlipayActivity alipay = Screens.open(AlipayActivity.class, intent);
        ((EditText) alipay.findViewById(R.id.kk_et_payment_value)).setText(String.valueOf(yuan));
        // Confirming creates the order and starts the payment.
        alipay.findViewById(R.id.kk_confirm).performClick();
        return alipay;
    }

    @Test
    public void unpaidOrderLeavesTheBalanceAndOffersARecheck() throws Exception {
        AlipayActivity alipay = pay(20001, 10);
        String recheck = alipay.getString(R.string.kk_fillmoney_compelete);
        // The balance check after the unpaid answer ends in a dialog showing the recheck text.
        Screens.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && Screens.shows(dialog.getWindow().getDecorView(), recheck);
        });
        JSONObject user = Backend.state.users.get(10002);
        // The balance stays at the seeded 800 in both backend and session, while the order holds
        // the 10 yuan as 1000 and is not paid.
        assertEquals(800, user.getLong("balance"));
        assertEquals(800, UserManager.getInstance().getMoney());
        assertEquals(1000, user.getJSONArray("orders").getJSONObject(0).getInt("payMoney"));
        assertFalse(user.getJSONArray("orders").getJSONObject(0).getBoolean("paid"));
        // The activity stays open, so the user can recheck.
        assertFalse(alipay.isFinishing());
    }

    @Test
    public void paidAnswerWithACreditedBalanceReportsSuccess() throws Exception {
        // The answer 9000 and a backend balance already raised to 1800 together make the check
        // after payment report success.
        PayTask.setAnswerForTest("9000");
        Backend.state.users.get(10002).put("balance", 1800);
        AlipayActivity alipay = pay(20001, 10);
        // On success the activity finishes with RESULT_OK and shows the success toast, and the
        // session's money takes the backend's 1800.
        Screens.until(alipay::isFinishing);
        assertEquals(1800, UserManager.getInstance().getMoney());
        assertEquals(Activity.RESULT_OK, shadowOf(alipay).getResultCode());
        assertEquals(alipay.getString(R.string.kk_fillmoney_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponsOfTheLoginAreOfferedAndTheChosenOneGoesWithTheOrder() throws Exception {
        // Set on the backend before the login, so the login reply carries the blocked flag into
        // the session.
        Backend.state.users.get(10002).put("purchaseBlocked", true);
        // Only the sign-in matters here: the launcher signs user 10002 in, and its reply brings
        // two coupons and the flags; the room itself is not opened.
        Screens.roomIntent(99594359, new Intent().putExtra("userid", "10002"));
        assertEquals(2, UserManager.getInstance().getCouponCount());
        assertTrue(UserManager.getInstance().isPurchaseBlocked());
        assertFalse(UserManager.getInstance().hasSpecialPrivilege());

        PaymentMethods methods = Screens.open(PaymentMethods.class, new Intent().putExtra("PaymentMethods.roomid", 20001));
        // The screen shows its coupon dialog once the coupons are loaded.
        Screens.until(() -> methods.dialog != null && methods.dialog.isShowing());
        ListView coupons = methods.dialog.findViewById(R.id.alipay_listview);
        assertEquals(2, coupons.getAdapter().getCount());
        // the reply gives the time left until the end date: 1 + whole days left
        long left = Backend.state.users.get(10002).getJSONArray("coupons").getJSONObject(0).getLong("et") - System.currentTimeMillis();
        TextView valid = coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.coupon_value);
        // Expected text: 1 + whole days left, so 2.5 days left gives 1 + 2 = 3; the next line
        // expects it in the gray text colour.
        assertEquals(methods.getString(R.string.coupon_value, 1 + left / 86400000L), valid.getText().toString());
        assertEquals(methods.getResources().getColor(R.color.common_text_gray), valid.getCurrentTextColor());
        // Clicking the second coupon selects it; onAlipayClick then starts AlipayActivity with
        // that choice in its Intent.
        coupons.performItemClick(coupons.getAdapter().getView(1, null, coupons), 1, 1);
        methods.onAlipayClick(null);
        pay(shadowOf(methods).getNextStartedActivity(), 10);
        JSONObject user = Backend.state.users.get(10002);
        Screens.until(() -> user.has("orders"));
        // The order records couponId 32 and stays unpaid under the default answer.
        assertEquals(32, user.getJSONArray("orders").getJSONObject(0).getInt("couponId"));
        assertFalse(user.getJSONArray("orders").getJSONObject(0).getBoolean("paid"));
    }

    @Test
    public void newUserTasksShowThePayCenterAlertAndTheFirstPaymentRewardOnce() throws Exception {
        // The host's register_get_task_list of 2 makes the room show the new-user tasks.
        ChatRoom room = Screens.open(ChatRoom.class, Screens.roomIntent(99594359, new Intent().putExtra("register_get_task_list", 2)));
        // The pay-center offer text is formatted with 600 seconds.
        String offer = room.getString(R.string.kk_pay_center_seconds, 600);
        Screens.until(() -> shown(offer) != null);
        assertReadable(shown(offer), R.id.kk_pay_center_text);
        // Its OK button records task 10000001 for the host's user, uid 48, whom the launcher
        // signed in.
        shown(offer).findViewById(R.id.kk_pay_center_ok).performClick();
        JSONObject user = Backend.state.userByUid("48");
        Screens.until(() -> user.has("tasks"));
        assertEquals("[10000001]", user.get("tasks").toString());

        // an unpaid recharge from the room: its balance check brings the first-payment dialog
        pay(99594359, 10);
        String title = room.getString(R.string.title_gift_no_egg);
        Screens.until(() -> shown(title) != null);
        Dialog first = shown(title);
        assertReadable(first, R.id.first_text);
        // The dialog lists all three payment ways by name.
        for (String way : new String[]{"Alipay", "Bank card (Payeco)", "Phone card"}) {
            assertTrue(Screens.shows(first.getWindow().getDecorView(), way));
        }
        // The dialog's confirm button; the first tap claims the reward.
        View cancel = first.findViewById(R.id.confirm);
        cancel.performClick();
        // The first tap rewards: the done toast, and the session's money is 200.
        Screens.until(() -> room.getString(R.string.kk_task_reward_done).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(200, UserManager.getInstance().getMoney());
        // A second tap fails: the reward is paid once, and money stays 200 in both session and
        // backend.
        cancel.performClick();
        Screens.until(() -> room.getString(R.string.kk_task_reward_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(200, UserManager.getInstance().getMoney());
        assertEquals(200, user.getLong("balance"));
    }

    @Test
    public void taskCardFollowCompletesTheFollowTask() throws Exception {
        // A card opened from a room as a task card for user 99594359; Aurora is the name it loads.
        NameCard card = Screens.open(NameCard.class, new Intent().putExtra("isRoomIn", true).putExtra("userid", 99594359).putExtra("istask", true));
        Screens.until(() -> Screens.shows(card.getWindow().getDecorView(), "Aurora"));
        card.findViewById(R.id.attention_btn).performClick();
        JSONObject user = Backend.state.users.get(10002);
        Screens.until(() -> user.has("tasks"));
        // The follow records task 10000003 and leaves user 10002 with 900, against the 800 the
        // unpaid-order test finds unchanged.
        assertEquals("[10000003]", user.get("tasks").toString());
        assertEquals(900, user.getLong("balance"));
    }

    /** Text and the dialog's own background far apart in brightness. */
    private static void assertReadable(Dialog dialog, int textId) {
        // The dialog's content view is the first child of android.R.id.content; its background
        // must be a ColorDrawable, or the cast throws.
        View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        int background = ((ColorDrawable) content.getBackground()).getColor();
        int text = ((TextView) dialog.findViewById(textId)).getCurrentTextColor();
        // More than 128 apart on a 0 to 255 scale: white text on black gives 255 - 0 = 255 and
        // passes.
        assertTrue(Math.abs(brightness(background) - brightness(text)) > 128);
    }

    private static int brightness(int color) {
        // Weights per thousand of 299 red, 587 green and 114 blue sum to 1000, so white gives 255
        // * 1000 / 1000 = 255 and black gives 0.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    private static Dialog shown(String text) {
        // Returns the first showing dialog with the text, or null when none shows it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Screens.shows(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }
}
