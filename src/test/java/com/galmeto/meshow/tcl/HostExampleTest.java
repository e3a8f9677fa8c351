/*
 * Starts an embedded Felix OSGi framework, starts the plug-in's SimpleBundle in it, and registers
 * an ApkplugOSGIService under the serviceName "tianchengCallback" that records the first argument
 * of every call as a map. The tests then act in the app against the backend stub while signed in
 * as user 10002, and read the recorded maps to see which actions reached the host and with what
 * values. Teardown closes the screens, resets PayTask's test answer, stops the stub and stops the
 * framework.
 */
package com.galmeto.meshow.tcl;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.alipay.sdk.app.PayTask;
import com.galmeto.meshow.fillmoney.AlipayActivity;
import com.galmeto.meshow.main.NameCard;
import com.galmeto.meshow.room.ChatRoom;

import org.apache.felix.framework.FrameworkFactory;
import org.apkplug.Bundle.ApkplugOSGIService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import stub.backend.Backend;

/** The host's part: an OSGi framework starts the plug-in and registers the "tianchengCallback" service. */
@RunWith(RobolectricTestRunner.class)
public class HostExampleTest {

    /**
     * The service lambda appends here, and Screens.until polls the list for the calls.
     */
    private final List<Map<?, ?>> calls = new ArrayList<>();
    private Framework framework;

    @Before
    public void startHost() throws Exception {
        Map<String, String> config = new HashMap<>();
        // A new temporary storage directory for each test keeps the framework's bundle cache from
        // carrying over between tests.
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
        framework = new FrameworkFactory().newFramework(config);
        framework.start();
        // SimpleBundle is started directly with the framework's context rather than installed as a
        // bundle.
        new SimpleBundle().start(framework.getBundleContext());
        Hashtable<String, Object> properties = new Hashtable<>();
        properties.put("serviceName", "tianchengCallback");
        framework.getBundleContext().registerService(ApkplugOSGIService.class,
                (context, name, type, args) -> calls.add((Map<?, ?>) args[0]), properties);
        Backend.start();
        Screens.signIn(10002);
    }

    @After
    public void stopHost() throws Exception {
        Screens.closeAll();
        // Resets the test answer so the value set by the pay test does not carry into later tests.
        PayTask.setAnswerForTest("6001");
        Backend.stop();
        framework.stop();
        // Waits up to 5 s for the framework to finish stopping.
        framework.waitForStop(5000);
    }

    @Test
    public void payResultReachesTheHostService() throws Exception {
        // The answer the stubbed PayTask returns for this test's payment.
        PayTask.setAnswerForTest("9000");
        Intent intent = new Intent().putExtra("PaymentMethods.roomid", 20001).putExtra("rechargeValue", 0).putExtra("couponId", 0);
        AlipayActivity alipay = Screens.open(AlipayActivity.class, intent);
        ((EditText) alipay.findViewById(R.id.kk_et_payment_value)).setText("10");
        alipay.findViewById(R.id.kk_confirm).performClick();
        Screens.until(() -> !calls.isEmpty());
        assertEquals("action_pay_result", calls.get(0).get("str_attion_action"));
        assertEquals("10", calls.get(0).get("str_chargeMoney"));
    }

    @Test
    public void followAndLeavingTheRoomReachTheHostService() throws Exception {
        NameCard card = Screens.open(NameCard.class, new Intent().putExtra("isRoomIn", true).putExtra("userid", 99594359));
        // Clicking too early would be ignored, so this waits until the button is enabled and the
        // stub's profile is displayed.
        Screens.until(() -> card.findViewById(R.id.attention_btn).isEnabled() && Screens.shows(card.getWindow().getDecorView(), "Aurora"));
        card.findViewById(R.id.attention_btn).performClick();
        Screens.until(() -> !calls.isEmpty());
        assertEquals("action_follow", calls.get(0).get("str_attion_action"));
        assertEquals("99594359", calls.get(0).get("str_authorId"));

        // Opening the room and closing every screen should produce a second call, closeLiveRoom.
        Screens.open(ChatRoom.class, new Intent().putExtra("roomId", 99594359).putExtra("isFollowed", true));
        Screens.closeAll();
        Screens.until(() -> calls.size() == 2);
        assertEquals("closeLiveRoom", calls.get(1).get("str_attion_action"));
    }
}
