/*
 * Robolectric tests for the Shop's car and VIP pages buying through Backend, including a purchase
 * that costs more than the balance. The user is signed in straight into UserManager from Backend's
 * own record, with a token Backend issued. Each tab page is opened as its own Activity, and every
 * purchase is checked on both the app's money and the backend's user JSON.
 */
package com.galmeto.meshow.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.poplayout.ListPanel;
import com.galmeto.meshow.struct.UserProfile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stub.backend.Backend;

/** Buying a car and a VIP in the Shop's tabs on the backend stand-in; a purchase past the balance. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        AppBootstrap.init(RuntimeEnvironment.getApplication());
        // commonVipPrice is static, so it is cleared to stop a wait for prices from ending at once
        // on a value left by an earlier test.
        VipShop.commonVipPrice = null;
    }

    @After
    public void stopBackend() {
        Screens.closeAll();
        Backend.stop();
    }

    @Test
    public void buysACar() throws Exception {
        JSONObject user = signIn(10001);
        // The Shop is opened only so the purchase's RESULT_OK can be checked on it, since its car
        // page has to be opened separately.
        Shop shop = Screens.open(Shop.class, new Intent().putExtra("roomId", 99594359).putExtra("tabIdx", 1));
        CarShop cars = open(CarShop.class);
        buyCar(cars, 1);
        String done = cars.getString(R.string.kk_buycar_success);
        Screens.until(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        assertEquals(2000, UserManager.getInstance().getMoney());
        assertEquals(2000, user.getLong("balance"));
        // The car bought at position 1 is recorded on the user with carId 102, and the balance
        // drops to 2000.
        assertEquals(102, user.getJSONArray("cars").getJSONObject(0).getInt("carId"));
    }

    @Test
    public void buysAVip() throws Exception {
        JSONObject user = signIn(10001);
        VipShop vip = open(VipShop.class);
        Screens.until(() -> VipShop.commonVipPrice != null);
        buyCommonVip(vip);
        assertEquals(4000, UserManager.getInstance().getMoney());
        assertEquals(4000, user.getLong("balance"));
        // The common VIP's first option leaves 4000 on the balance and sets vipType 100002 on the
        // backend user.
        assertEquals(100002, user.getInt("vipType"));
    }

    @Test
    public void vipIsBoughtOnAPageOpenedOfflineWithPricesFromAnEarlierVisit() throws Exception {
        signIn(10001);
        open(VipShop.class);
        Screens.until(() -> VipShop.commonVipPrice != null);
        // The prices loaded on this first visit stay in the static commonVipPrice, because nothing
        // in this test clears it.
        Screens.closeAll();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = network.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // With both networks removed, the page sees itself as offline while it opens. Both are put
        // back before the purchase so the buy request can still reach Backend.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        VipShop vip = open(VipShop.class);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        buyCommonVip(vip);
    }

    @Test
    public void carPastTheBalanceIsRefusedAndOffersPayment() throws Exception {
        // User 10002 has only 800, so the car is refused, the payment dialog is offered, and the
        // backend record keeps its balance and gets no "cars" key.
        JSONObject user = signIn(10002);
        CarShop cars = open(CarShop.class);
        buyCar(cars, 1);
        String pay = cars.getString(R.string.title_default);
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pay) != null);
        assertEquals(800, UserManager.getInstance().getMoney());
        assertEquals(800, user.getLong("balance"));
        assertTrue(!user.has("cars"));
    }

    private static JSONObject signIn(int userId) throws Exception {
        // The returned object is Backend's live record, so tests see the changes the server makes
        // to it.
        JSONObject user = Backend.state.users.get(userId);
        UserProfile profile = new UserProfile();
        profile.setUserId(userId);
        profile.setBalance(user.getLong("balance"));
        UserManager.getInstance().setUser(profile);
        UserManager.getInstance().setToken(Backend.state.issueToken(user));
        return user;
    }

    /** A Shop tab's page, with the Intent Shop gives its tab (Robolectric does not start a TabActivity's children). */
    private static <T extends Activity> T open(Class<T> page) {
        // The room id goes in the "PaymentMethods.roomid" extra.
        return Screens.open(page, new Intent().putExtra("PaymentMethods.roomid", 99594359));
    }

    /** Waits for the first car page, taps the buy button of the car at that position and confirms. */
    private static void buyCar(CarShop cars, int position) throws Exception {
        Screens.until(() -> cars.carGrid.getVisibility() == View.VISIBLE);
        // The row is built fresh from the adapter; its buy button opens a confirmation, and
        // positive_btn in the latest dialog accepts it.
        cars.carAdapter.getView(position, null, cars.carGrid).findViewById(R.id.car_buy_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
    }

    /** Taps the common VIP row, picks its first option and waits for the purchase's toast. */
    private static void buyCommonVip(VipShop vip) throws Exception {
        ((View) find(vip.getWindow().getDecorView(), vip.getString(R.string.kk_vip_common)).getParent()).performClick();
        // Tapping the row fills popLayout with a ListPanel whose view is the list of options.
        ListView list = (ListView) ((ListPanel) vip.popLayout.getContent()).getView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Screens.until(() -> vip.getString(R.string.kk_buycar_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals the given
     * string, or null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
