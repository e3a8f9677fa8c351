package com.galmeto.meshow.fillmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

/** J24: an Alipay recharge as PaymentMethods starts it; the balance check after the SDK's answer. */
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
        PayTask.setAnswerForTest("6001");
        Backend.stop();
    }

    private static AlipayActivity pay(int yuan) {
        Intent intent = new Intent().putExtra("PaymentMethods.roomid", 20001).putExtra("rechargeValue", 0).putExtra("couponId", 0);
        AlipayActivity alipay = Screens.open(AlipayActivity.class, intent);
        ((EditText) alipay.findViewById(R.id.kk_et_payment_value)).setText(String.valueOf(yuan));
        alipay.findViewById(R.id.kk_confirm).performClick();
        return alipay;
    }

    @Test
    public void unpaidOrderLeavesTheBalanceAndOffersARecheck() throws Exception {
        AlipayActivity alipay = pay(10);
        String recheck = alipay.getString(R.string.kk_fillmoney_compelete);
        Screens.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && Screens.shows(dialog.getWindow().getDecorView(), recheck);
        });
        JSONObject user = Backend.state.users.get(10002);
        assertEquals(800, user.getLong("balance"));
        assertEquals(800, UserManager.getInstance().getMoney());
        assertEquals(1000, user.getJSONArray("orders").getJSONObject(0).getInt("payMoney"));
        assertFalse(user.getJSONArray("orders").getJSONObject(0).getBoolean("paid"));
        assertFalse(alipay.isFinishing());
    }

    @Test
    public void paidAnswerWithACreditedBalanceReportsSuccess() throws Exception {
        PayTask.setAnswerForTest("9000");
        Backend.state.users.get(10002).put("balance", 1800);
        AlipayActivity alipay = pay(10);
        Screens.until(alipay::isFinishing);
        assertEquals(1800, UserManager.getInstance().getMoney());
        assertEquals(Activity.RESULT_OK, shadowOf(alipay).getResultCode());
        assertEquals(alipay.getString(R.string.kk_fillmoney_success), ShadowToast.getTextOfLatestToast());
    }
}
