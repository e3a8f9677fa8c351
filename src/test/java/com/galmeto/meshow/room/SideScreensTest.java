/*
 * Robolectric tests for the side screens of a live room: the star rank, the room rank, the song
 * and adventure lists, and web pages. Each screen is opened either straight from an Intent or by
 * calling a ChatRoom click handler and then opening the Activity that handler started. Each test
 * waits with Screens.until for Backend's replies to reach the views, then checks rows, dialogs,
 * loaded URLs and balances. Tests share the Backend.state records and the UserManager singleton,
 * so setup and teardown start and stop both for every test.
 */
package com.galmeto.meshow.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.parser.SongListParser;
import com.galmeto.meshow.main.ActionWebview;
import com.galmeto.meshow.main.rank.RoomRankList;
import com.galmeto.meshow.util.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;

/** Star rank and room rank, songs and adventures, web pages, opened with the Intents ChatRoom sends. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

    /**
     * Used as the ChatRoom "roomId" extra and as the user id for both rank screens; the names,
     * scores and prices asserted below depend on what Backend holds for this id.
     */
    private static final int ROOM = 99594359;

    @Before
    public void start() throws Exception {
        // The bootstrap and AppUtils both get the Robolectric application before any screen is
        // opened in a test.
        AppBootstrap.init(RuntimeEnvironment.getApplication());
        AppUtils.setAppContext(RuntimeEnvironment.getApplication());
        Backend.start();
    }

    /** Destroys the screens, so none of them takes the replies of the next test, and signs out. */
    @After
    public void stop() {
        Screens.closeAll();
        UserManager.getInstance().logout();
        Backend.stop();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the row has no such view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Lets a test call private methods on objects whose classes it cannot name, such as the
     * JavaScript interfaces. Only the target's own declared methods are searched, inherited ones
     * are not, and the first method with a matching name is called whatever its parameters are.
     */
    private static Object call(Object target, String method, Object... args) throws Exception {
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** Marco (30000 coins) in Aurora's room (actor level 12), opened with RoomLoginHelper's Intent. */
    private static ChatRoom room() throws Exception {
        // The sign-in must come before ChatRoom opens so the room sees a signed-in user; a
        // non-null roomOwnerInfo shows the owner's data has arrived.
        Screens.signIn(20001);
        ChatRoom room = Screens.open(ChatRoom.class, new Intent().putExtra("roomId", ROOM));
        Screens.until(() -> room.roomOwnerInfo != null);
        return room;
    }

    /** Opens the screen the Activity started. */
    private static Activity next(Activity from) throws Exception {
        // Takes the Intent most recently recorded for this Activity, and opens the class named in
        // its component with that same Intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Screens.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private RoomStarRankActivity starRank(int roomUserId) {
        // The extra's key is the fully qualified class name followed by ".roomUserId".
        return Screens.open(RoomStarRankActivity.class, new Intent().putExtra("com.galmeto.meshow.room.RoomStarRankActivity.roomUserId", roomUserId));
    }

    @Test
    public void starRankShowsTheStarSendersMostStarsFirst() throws Exception {
        RoomStarRankActivity rank = starRank(ROOM);
        ListView list = rank.findViewById(R.id.list_view);
        // The list only becomes visible once the rank data has loaded, so the adapter is read
        // after that.
        Screens.until(() -> list.getVisibility() == View.VISIBLE);

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 belongs to the sender with the most stars; the name and "Contribution:" are
        // separated by two spaces.
        assertEquals("Lily  Contribution: 6700", text(row, R.id.name));
        assertEquals("Total 17 week", text(row, R.id.info));
    }

    @Test
    public void starRankErrorOffersAReload() throws Exception {
        // 424242 is not in Backend's rooms at first, so the request fails and the error text,
        // which ends with a clickable rank-rule link, is shown.
        RoomStarRankActivity rank = starRank(424242);
        TextView text = rank.findViewById(R.id.no_attention_user_list_tx);
        String error = rank.getString(R.string.kk_invalid_anchor) + rank.getString(R.string.kk_rank_rule);
        Screens.until(() -> error.equals(text.getText().toString()));

        // After the room is added, the first ClickableSpan in the error text is clicked to reload.
        // The retry now succeeds and returns no senders, so the empty text replaces the error.
        Backend.state.rooms.add(new JSONObject().put("roomId", 424242).put("userId", 424242));
        ((Spanned) text.getText()).getSpans(0, error.length(), ClickableSpan.class)[0].onClick(text);
        Screens.until(() -> rank.getString(R.string.send_star_list_empty).equals(text.getText().toString()));
    }

    /**
     * Each row view is built fresh with a null convertView. The names come back with a leading
     * space, as in "[ Lily]".
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.rank_item_name));
        }
        return names;
    }

    @Test
    public void roomRankTodayTabComesFromTheRoomSocket() throws Exception {
        ChatRoom room = room();
        // A null View is passed because the handler does not need the clicked view for this path.
        room.roomRankClick(null);
        ListView list = next(room).findViewById(android.R.id.list);
        Screens.until(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("[ Lily]", names(list).toString());
        assertEquals("5200", text(list.getAdapter().getView(0, null, list), R.id.rank_item_score));
    }

    @Test
    public void roomRankTabsComeFromTheServerAndARowOpensTheNameCard() throws Exception {
        RoomRankList rank = Screens.open(RoomRankList.class, new Intent().putExtra("com.galmeto.meshow.main.rank.RoomRankList.userId", ROOM));
        ListView list = rank.findViewById(android.R.id.list);
        String[] expected = {"[ Lily,  Tom]", "[ Marco,  Lily,  Tom]", "[ Marco,  Lily,  Tom]"};
        int[] tabs = {R.id.rank_tab_week, R.id.rank_tab_month, R.id.rank_tab_all};
        for (int tab = 0; tab < 3; tab++) {
            // The list is hidden before each tab click so the wait only ends when that tab's reply
            // makes it visible again, not while the previous tab's list is still showing.
            list.setVisibility(View.GONE);
            rank.findViewById(tabs[tab]).performClick();
            Screens.until(() -> list.getVisibility() == View.VISIBLE);
            assertEquals(expected[tab], names(list).toString());
        }
        // After the loop the all-time tab is showing, and its first row, Marco, scores 30000.
        assertEquals("30000", text(list.getAdapter().getView(0, null, list), R.id.rank_item_score));

        // Row 1 is Lily, and clicking it must start NameCard with her user id, 10001.
        list.getAdapter().getView(1, null, list).performClick();
        Intent card = shadowOf(rank).getNextStartedActivity();
        assertEquals("com.galmeto.meshow.main.NameCard", card.getComponent().getClassName());
        assertEquals(10001, card.getIntExtra("userid", 0));
    }

    @Test
    public void webPageLoadsWithTheSession() throws Exception {
        Screens.signIn(10001);
        // The quotes in the nickname check that getUserInfo escapes it properly in its JSON.
        UserManager.getAppContext().setNickName("Lily \"Lee\"");
        String url = "http://www.showhost.example/m/help/rich_level.html";
        ActionWebview page = Screens.open(ActionWebview.class, new Intent()
                .putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.title", "Rich levels")
                .putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.url", url));
        WebView web = page.findViewById(R.id.web_view);
        String token = UserManager.getInstance().getToken();
        // The page loads the given URL with "?userid=" and "&token=" for the signed-in session
        // appended.
        assertEquals(url + "?userid=10001&token=" + token, shadowOf(web).getLastLoadedUrl());
        String info = (String) call(shadowOf(web).getJavascriptInterface("Application"), "getUserInfo");
        // The check relies on the JSON starting with userId and then token, in that order.
        assertTrue(info.startsWith("{\"userId\":10001,\"token\":\"" + token));
        assertEquals("Lily \"Lee\"", new JSONObject(info).getString("nickName"));
    }

    @Test
    public void aTurntableSpinGoesOutOnTheRoomSocketAndItsReplyIntoThePage() throws Exception {
        // luckyDrawClick opens the game page; the game registers for MsgTag 32 and then sends a
        // spin through the same interface.
        ChatRoom room = room();
        room.luckyDrawClick(null);
        WebView web = next(room).findViewById(R.id.web_view);
        Object game = shadowOf(web).getJavascriptInterface("gameAPIJava");
        call(game, "registerGame", 32);
        call(game, "sendMessage", "{\"MsgTag\":32,\"action\":\"spin\"}");
        String js = "javascript:gameAPIJS.onMessage('";
        // The reply reaches the page as a javascript: URL that calls gameAPIJS.onMessage with the
        // JSON inside single quotes.
        Screens.until(() -> shadowOf(web).getLastLoadedUrl().startsWith(js));

        String url = shadowOf(web).getLastLoadedUrl();
        // Cuts off the prefix and the closing "')" (2 characters) to leave the reply's JSON.
        JSONObject reply = new JSONObject(url.substring(js.length(), url.length() - 2));
        long balance = Backend.state.users.get(20001).getLong("balance");
        // Marco starts at 30000, pays 1000 for the spin and gets the prize back; a prize of 500,
        // for example, leaves 29500.
        assertEquals(30000 - 1000 + reply.getInt("prize"), balance);
        assertEquals(balance, reply.getLong("balance"));
    }

    @Test
    public void roomUrlOpensTheRoomInsteadOfLoading() throws Exception {
        // A URL carrying a roomid parameter starts ChatRoom with that id (20001 here), finishes
        // the page and loads nothing into the WebView.
        ActionWebview page = Screens.open(ActionWebview.class, new Intent()
                .putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.url", "http://show1.example/m/?roomid=20001"));
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals("com.galmeto.meshow.room.ChatRoom", room.getComponent().getClassName());
        assertEquals(20001, room.getIntExtra("roomId", 0));
        assertTrue(page.isFinishing());
        assertNull(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Opens the list, picks the first row, checks the price asked and confirms: the balance falls by it. */
    private static void buy(Activity screen, int button, int priceText, long price) throws Exception {
        // Marco is the buyer: he starts at 30000 and is user 20001 in Backend, so the price is
        // checked against both the app and the server.
        ListView list = screen.findViewById(R.id.list_view);
        Screens.until(() -> list.getVisibility() == View.VISIBLE);
        list.getAdapter().getView(0, null, list).findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text must be the price label, the price and the confirm text joined with
        // nothing between them.
        assertTrue(Screens.shows(dialog.getWindow().getDecorView(), screen.getString(priceText) + price + screen.getString(R.string.kk_gift_confirm)));
        dialog.findViewById(R.id.positive_btn).performClick();
        // Waits for the app's money to drop by the price before checking that Backend's record
        // matches.
        Screens.until(() -> UserManager.getInstance().getMoney() == 30000 - price);
        assertEquals(30000 - price, Backend.state.users.get(20001).getLong("balance"));
    }

    @Test
    public void aSongChosenInTheRoomIsPaidByTheActorLevel() throws Exception {
        ChatRoom room = room();
        room.choiceSong(null);
        Activity songs = next(room);
        ListView list = songs.findViewById(R.id.list_view);
        Screens.until(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("Moon River", text(list.getAdapter().getView(0, null, list), R.id.song_item_name));
        // 15000 is the price this test expects a song to cost in Aurora's level-12 room.
        buy(songs, R.id.song_item_btn, R.string.kk_gift_price, 15000);
    }

    @Test
    public void anAdventureBoughtInTheRoomIsPaidByTheActorLevel() throws Exception {
        ChatRoom room = room();
        room.adventureClick(null);
        // 20000 is the price this test expects an adventure to cost in the same room.
        buy(next(room), R.id.adventure_item_btn, R.string.adventure_price, 20000);
    }

    @Test
    public void emptyListsThatCameBeforeTheirScreensShowTheEmptyText() throws Exception {
        // Room 20001 is used with user 10001; both lists are requested in this room but come back
        // empty.
        Screens.signIn(10001);
        ChatRoom room = Screens.open(ChatRoom.class, new Intent().putExtra("roomId", 20001));
        Screens.until(() -> room.roomOwnerInfo != null);
        room.choiceSong(null);
        // The started Intents are only captured here and not opened, so the lists' replies arrive
        // while neither screen exists.
        Intent songs = shadowOf(room).getNextStartedActivity();
        room.adventureClick(null);
        Intent adventures = shadowOf(room).getNextStartedActivity();
        Thread.sleep(500); // the empty replies arrive before the screens
        // Runs the main-thread tasks posted by the replies, so the empty lists are handled before
        // the screens are opened.
        shadowOf(Looper.getMainLooper()).idle();

        Activity songScreen = Screens.open(ChoiceSong.class, songs), adventureScreen = Screens.open(AdventureActivity.class, adventures);
        Screens.until(() -> Screens.shows(songScreen.getWindow().getDecorView(), songScreen.getString(R.string.kk_song_empty))
                && Screens.shows(adventureScreen.getWindow().getDecorView(), adventureScreen.getString(R.string.kk_adventure_empty)));
    }

    @Test
    public void aVisitorChoosingASongGetsTheLoginPrompt() throws Exception {
        // No one signs in during this test, so the screen runs as a visitor.
        ChoiceSong songs = Screens.open(ChoiceSong.class, new Intent()
                .putExtra("com.galmeto.meshow.room.ChoiceSong.roomLv", 9).putExtra("com.galmeto.meshow.room.ChoiceSong.roomId", ROOM));
        // The song list is set through the static setter after the screen is already open, and the
        // screen must still show it.
        ChoiceSong.setSongList(new SongListParser(new JSONObject("{\"songList\":[{\"songId\":\"7\",\"songName\":\"Moon River\"}]}")).getSongs());
        ListView list = songs.findViewById(R.id.list_view);
        Screens.until(() -> list.getVisibility() == View.VISIBLE);

        // Tapping a song's button as a visitor brings up the login tip instead of a price
        // confirmation.
        list.getAdapter().getView(0, null, list).findViewById(R.id.song_item_btn).performClick();
        assertTrue(Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), songs.getString(R.string.kk_visitor_login_tip)));
    }
}
