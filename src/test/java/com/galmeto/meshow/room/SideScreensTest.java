package com.galmeto.meshow.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.parser.SongListParser;
import com.galmeto.meshow.parser.TagListParser;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.ServerMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/**
 * J11 star rank and room rank, J12 songs and adventures, J17 web pages, opened with the Intents
 * ChatRoom sends. Screens that need room.ChatRoom or main.NameCard to compile are looked up by
 * name: their tests are skipped until then.
 */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        AppBootstrap.init(RuntimeEnvironment.getApplication());
        AppUtils.setAppContext(RuntimeEnvironment.getApplication());
        Backend.start();
    }

    /** Destroys the screens, so none of them takes the replies of the next test. */
    @After
    public void stop() {
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        Backend.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private Activity open(String name, Intent intent) {
        try {
            return open(Class.forName(name).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(e);
            return null;
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void signIn(int userId) throws Exception {
        UserProfile profile = new UserProfile();
        profile.setUserId(userId);
        profile.setBalance(Backend.state.users.get(userId).getLong("balance"));
        UserManager.getAppContext().setUser(profile);
        UserManager.getAppContext().setToken(Backend.state.issueToken(Backend.state.users.get(userId)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Object call(Object target, String method, Object... args) throws Exception {
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && text.equals(((TextView) view).getText().toString());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private RoomStarRankActivity starRank(int roomUserId) {
        return open(RoomStarRankActivity.class, new Intent().putExtra("com.galmeto.meshow.room.RoomStarRankActivity.roomUserId", roomUserId));
    }

    @Test
    public void starRankShowsTheStarSendersMostStarsFirst() throws Exception {
        RoomStarRankActivity rank = starRank(99594359);
        ListView list = rank.findViewById(R.id.list_view);
        waitFor(() -> list.getVisibility() == View.VISIBLE);

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lily  Contribution: 6700", text(row, R.id.name));
        assertEquals("Total 17 week", text(row, R.id.info));
    }

    @Test
    public void starRankErrorOffersAReload() throws Exception {
        RoomStarRankActivity rank = starRank(424242);
        TextView text = rank.findViewById(R.id.no_attention_user_list_tx);
        String error = rank.getString(R.string.kk_invalid_anchor) + rank.getString(R.string.kk_rank_rule);
        waitFor(() -> error.equals(text.getText().toString()));

        Backend.state.rooms.add(new JSONObject().put("roomId", 424242).put("userId", 424242));
        ((Spanned) text.getText()).getSpans(0, error.length(), ClickableSpan.class)[0].onClick(text);
        waitFor(() -> rank.getString(R.string.send_star_list_empty).equals(text.getText().toString()));
    }

    @Test
    public void roomRankTabsComeFromTheServerAndARowOpensTheNameCard() throws Exception {
        Activity rank = open("com.galmeto.meshow.main.rank.RoomRankList",
                new Intent().putExtra("com.galmeto.meshow.main.rank.RoomRankList.userId", 99594359));
        ListView list = rank.findViewById(android.R.id.list);
        String[] expected = {"[ Lily,  Tom]", "[ Marco,  Lily,  Tom]", "[ Marco,  Lily,  Tom]"};
        int[] tabs = {R.id.rank_tab_week, R.id.rank_tab_month, R.id.rank_tab_all};
        for (int tab = 0; tab < 3; tab++) {
            list.setVisibility(View.GONE);
            rank.findViewById(tabs[tab]).performClick();
            waitFor(() -> list.getVisibility() == View.VISIBLE);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                names.add(text(list.getAdapter().getView(i, null, list), R.id.rank_item_name));
            }
            assertEquals(expected[tab], names.toString());
        }
        assertEquals("30000", text(list.getAdapter().getView(0, null, list), R.id.rank_item_score));

        list.getAdapter().getView(1, null, list).performClick();
        Intent card = shadowOf(rank).getNextStartedActivity();
        assertEquals("com.galmeto.meshow.main.NameCard", card.getComponent().getClassName());
        assertEquals(10001, card.getIntExtra("userid", 0));
    }

    @Test
    public void webPageLoadsWithTheSessionAndItsBridgesReachTheRoom() throws Exception {
        signIn(10001);
        String url = "http://www.showhost.example/m/help/rich_level.html";
        Activity page = open("com.galmeto.meshow.main.ActionWebview", new Intent()
                .putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.title", "Rich levels")
                .putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.url", url));
        WebView web = page.findViewById(R.id.web_view);
        String token = UserManager.getInstance().getToken();
        assertEquals(url + "?userid=10001&token=" + token, shadowOf(web).getLastLoadedUrl());
        assertTrue(((String) call(shadowOf(web).getJavascriptInterface("Application"), "getUserInfo")).startsWith("{\"userId\":10001,\"token\":\"" + token));

        List<ServerMessage> messages = new ArrayList<>();
        String key = MessageDispatcher.getInstance().register(messages::add);
        Object game = shadowOf(web).getJavascriptInterface("gameAPIJava");
        call(game, "registerGame", 32);
        call(game, "sendMessage", "{\"spin\":1}");
        waitFor(() -> messages.size() >= 2);
        MessageDispatcher.getInstance().unregister(key);
        assertEquals(2012, messages.get(0).getType());
        assertEquals(32, messages.get(0).getLParam());
        assertEquals(2014, messages.get(1).getType());
        assertEquals("{\"spin\":1}", messages.get(1).getStringParam());

        MessageDispatcher.getInstance().dispatch(new ServerMessage(2013, 0, 0, "{\"won\":3}", null, null));
        waitFor(() -> "javascript:gameAPIJS.onMessage('{\"won\":3}')".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void roomUrlOpensTheRoomInsteadOfLoading() throws Exception {
        Activity page = open("com.galmeto.meshow.main.ActionWebview", new Intent()
                .putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.url", "http://show1.example/m/?roomid=20001"));
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals("com.galmeto.meshow.room.ChatRoom", room.getComponent().getClassName());
        assertEquals(20001, room.getIntExtra("roomId", 0));
        assertTrue(page.isFinishing());
        assertNull(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aVisitorChoosingASongGetsTheLoginPrompt() throws Exception {
        Activity songs = open("com.galmeto.meshow.room.ChoiceSong", new Intent()
                .putExtra("com.galmeto.meshow.room.ChoiceSong.roomLv", 9).putExtra("com.galmeto.meshow.room.ChoiceSong.roomId", 99594359));
        JSONObject reply = new JSONObject("{\"MsgTag\":10010216,\"songList\":[{\"songId\":\"7\",\"songName\":\"Moon River\",\"singer\":\"Aurora\"}]}");
        Class.forName("com.galmeto.meshow.room.ChoiceSong").getMethod("setSongList", List.class).invoke(null, new SongListParser(reply).getSongs());
        ListView list = songs.findViewById(R.id.list_view);
        waitFor(() -> list.getVisibility() == View.VISIBLE);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Moon River", text(row, R.id.song_item_name));
        row.findViewById(R.id.song_item_btn).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), songs.getString(R.string.kk_visitor_login_tip)));
    }

    @Test
    public void anAdventureIsPricedByTheActorLevel() throws Exception {
        signIn(20001);
        Activity adventures = open("com.galmeto.meshow.room.AdventureActivity", new Intent()
                .putExtra("com.galmeto.meshow.room.AdventureActivity.roomlv", 9).putExtra("com.galmeto.meshow.room.AdventureActivity.roomid", 99594359));
        TagListParser parser = new TagListParser(new JSONObject().put("MsgTag", 10010243).put("a", "[{\"a\":\"Dragon hunt\",\"b\":\"Slay it\"}]"));
        parser.parse();
        Class.forName("com.galmeto.meshow.room.AdventureActivity").getMethod("setAdventureList", ArrayList.class).invoke(null, parser.getItems());
        ListView list = adventures.findViewById(R.id.list_view);
        waitFor(() -> list.getVisibility() == View.VISIBLE);

        list.getAdapter().getView(0, null, list).findViewById(R.id.adventure_item_btn).performClick();
        String price = adventures.getString(R.string.adventure_price) + 15000 + adventures.getString(R.string.kk_gift_confirm);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), price));
    }
}
