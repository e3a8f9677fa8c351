/*
 * Checks the room's popups (gift sending, the room info card with follow and seat bidding, the
 * member menu, the lucky star and the message history) in a ChatRoom opened as a signed-in user or
 * a visitor. Each test goes through enter, which waits for the previous room's entry thread,
 * initialises the app, optionally signs in, and waits until owner info and gift categories have
 * loaded. Actions go through the real views and popups, and results are checked three ways: in the
 * screen's views and toasts, in messages other members receive through Viewer, and in
 * Backend.state's per-user records such as balance, follows and reports. The gift manager and
 * selected gift are process-wide, so start resets them for each test.
 */
package com.galmeto.meshow.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.chat.ChatViewManager;
import com.galmeto.meshow.room.chat.RoomMessageHistory;
import com.galmeto.meshow.room.gift.GiftManager;
import com.galmeto.meshow.room.poplayout.EmptyPopContent;
import com.galmeto.meshow.room.poplayout.GiftScroller;
import com.galmeto.meshow.room.poplayout.RoomGiftPop;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/** The room's popups (gifts, members, room info, lucky star, history) in a ChatRoom opened as RoomLoginHelper opens it, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoomPopupsTest {

    /**
     * LILY and TOM are user ids used both to sign in and to open extra members; ROOM's id also
     * appears as the followed id in the follows list.
     */
    private static final int ROOM = 99594359, LILY = 10001, TOM = 10002;
    /**
     * Viewers opened by viewer, closed as WebSocketClients in stop.
     */
    private final List<Viewer> viewers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Backend.state holds per-user records such as balance, follows, reports and privateLines,
        // which the tests read back after each action.
        Backend.start();
        // as in a new process: the gift list comes with this test's room, and no gift is picked
        GiftManager.getInstance().release();
        GiftScroller.clearSelectedGift();
    }

    @After
    public void stop() {
        Screens.closeAll();
        // Screens come down before the viewers close, then the user logs out and the backend
        // stops.
        viewers.forEach(WebSocketClient::close);
        UserManager.getInstance().logout();
        Backend.stop();
    }

    @Test
    public void giftIsSentToTheRoomPaidFromTheBalanceAndAnimated() throws Exception {
        // With storage reported as mounted, the Rose icon is expected to load as a BitmapDrawable
        // before it is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Viewer tom = viewer(TOM);
        ChatRoom room = enter(LILY);
        View gifts = openGifts(room);
        // Finds the "Rose" label and then the gift_img next to it through the label's parent.
        ImageView icon = (ImageView) ((View) find(gifts, "Rose").getParent()).findViewById(R.id.gift_img);
        await(() -> icon.getDrawable() instanceof BitmapDrawable);
        click(gifts, "Rose");
        gifts.findViewById(R.id.buy_count).performClick();
        // The count list opens in a popup window; picking "1" there sets a single gift.
        click(popup(), "1");
        synchronized (room.giftAnimator.lock) { // the animation's end waits, so its surface stays
            gifts.findViewById(R.id.gift_send).performClick();
            // Holding the animator's lock keeps the animation from ending, so glView can be seen
            // set before the block is left.
            await(() -> room.giftAnimator.glView != null);
        }

        // Another member gets the 10010208 message naming the gift and the receiver's nickname.
        JSONObject sent = tom.next(10010208);
        assertEquals("Rose", sent.getString("giftName"));
        assertEquals("Aurora", sent.getString("dNickname"));
        // The local money and the server's balance must both read 4990, and public chat must show
        // the "Me sent to" line for a single Rose.
        await(() -> UserManager.getInstance().getMoney() == 4990 && chat(room.publicChatView).contains("Me sent to Aurora1Rose"));
        assertEquals(4990, Backend.state.users.get(LILY).getLong("balance"));
    }

    @Test
    public void giftPastTheBalanceIsRefusedAndTheLastCountIsTheListsLast() throws Exception {
        ChatRoom room = enter(TOM);
        View gifts = openGifts(room);
        click(gifts, "Rose");
        gifts.findViewById(R.id.buy_count).performClick();
        AdapterView<?> counts = popup().findViewById(R.id.countlist);
        // The count list has 12 entries and 3344 is the last one clicked.
        assertEquals(12, counts.getAdapter().getCount());
        click(counts, "3344");
        assertEquals("3344", ((TextView) gifts.findViewById(R.id.buy_count)).getText().toString());
        gifts.findViewById(R.id.gift_send).performClick();

        String refused = room.getString(R.string.kk_room_err_not_enough);
        await(() -> dialogShows(refused));
        // The TOM user starts at 800, as the other tests show; the refused send for 3344 Roses
        // leaves 800 both locally and on the server.
        assertEquals(800, UserManager.getInstance().getMoney());
        assertEquals(800, Backend.state.users.get(TOM).getLong("balance"));
    }

    @Test
    public void sendWithNoGiftPickedAsksForOne() throws Exception {
        ChatRoom room = enter(TOM);
        // Sending with nothing picked shows kk_not_select_gift_tips and charges nothing, so the
        // balance stays 800.
        openGifts(room).findViewById(R.id.gift_send).performClick();
        assertEquals(room.getString(R.string.kk_not_select_gift_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(800, Backend.state.users.get(TOM).getLong("balance"));
    }

    @Test
    public void visitorsGiftTapOpensTheLoginPrompt() throws Exception {
        // 0 means no sign-in, so sending a gift opens EmptyPopContent instead.
        ChatRoom room = enter(0);
        View gifts = openGifts(room);
        click(gifts, "Rose");
        gifts.findViewById(R.id.gift_send).performClick();
        assertTrue(room.popupManager.getContent() instanceof EmptyPopContent);
    }

    @Test
    public void tapOnTheVideoShowsTheRoomInfoToFollowAndBidForASeat() throws Exception {
        Viewer lily = viewer(LILY);
        ChatRoom room = enter(TOM);
        // A click on the video opens the room info card, whose nickname_text shows the room owner.
        room.findViewById(R.id.kk_room_video).performClick();
        View info = room.popupManager.getContent().getView();
        assertEquals("Aurora", ((TextView) info.findViewById(R.id.nickname_text)).getText().toString());

        info.findViewById(R.id.follow_layout).performClick();
        await(() -> room.getString(R.string.kk_already_follow).equals(text(info, R.id.follow_text)));
        // Following stores ROOM's id in the user's follows on the server, and tapping again
        // removes it, leaving [].
        assertEquals("[99594359]", Backend.state.users.get(TOM).get("follows").toString());
        info.findViewById(R.id.follow_layout).performClick();
        await(() -> room.getString(R.string.kk_follow).equals(text(info, R.id.follow_text)));
        assertEquals("[]", Backend.state.users.get(TOM).get("follows").toString());

        // Bidding on the first seat: the confirm dialog's ok sends it, the other member receives
        // the 10010213 seat list with this user in slot 0, and the balance drops from 800 to 700.
        info.findViewById(R.id.tab_seat_text).performClick();
        View seats = info.findViewById(R.id.view_seat_info);
        ((ViewGroup) seats.findViewById(R.id.pron_layout)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("Tom", lily.next(10010213).getJSONArray("seatList").getJSONObject(0).getString("nickname"));
        await(() -> "Tom".equals(((TextView) ((ViewGroup) seats.findViewById(R.id.names_layout)).getChildAt(0)).getText().toString()));
        assertEquals(700, Backend.state.users.get(TOM).getLong("balance"));
    }

    @Test
    public void seatAvatarComesBackWhenItsHolderRetakesTheSeatFromAUserWithoutOne() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only LILY gets an avatar URL, so her holding seat 0 shows a picture and TOM holding it
        // shows the placeholder.
        Backend.state.users.get(LILY).put("avatarUrl", "http://api1.liveapi.example:8080/files/gift_1.png");
        Viewer lily = viewer(LILY);
        ChatRoom room = enter(TOM);
        room.findViewById(R.id.kk_room_video).performClick();
        View info = room.popupManager.getContent().getView();
        info.findViewById(R.id.tab_seat_text).performClick();
        View seats = info.findViewById(R.id.view_seat_info);
        ImageView avatar = (ImageView) ((ViewGroup) seats.findViewById(R.id.avatar_layout)).getChildAt(0);
        // LILY takes seat 0 directly over her socket with count 1.
        lily.send(new JSONObject().put("MsgTag", 10010213).put("seatIndex", 0).put("count", 1));
        await(() -> showsPicture(avatar));

        ((ViewGroup) seats.findViewById(R.id.pron_layout)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> "Tom".equals(((TextView) ((ViewGroup) seats.findViewById(R.id.names_layout)).getChildAt(0)).getText().toString()));
        // After TOM takes the seat through the UI the avatar is no longer a picture.
        assertFalse(showsPicture(avatar));
        // LILY retakes seat 0 with count 3, and her picture must return.
        lily.send(new JSONObject().put("MsgTag", 10010213).put("seatIndex", 0).put("count", 3));
        await(() -> showsPicture(avatar));
    }

    @Test
    public void unfollowOfAUserNotFollowedIsRefused() throws Exception {
        ChatRoom room = enter(TOM);
        // The follow is added only locally and the server's list stays empty, so the tap is sent
        // as an unfollow, which the server refuses.
        UserManager.getInstance().addFollow(ROOM);
        room.findViewById(R.id.kk_room_video).performClick();
        room.popupManager.getContent().getView().findViewById(R.id.follow_layout).performClick();
        // The refusal shows as a toast ending in the code ":1030003", and the server's follows
        // stay [].
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith(":1030003"));
        assertEquals("[]", Backend.state.users.get(TOM).get("follows").toString());
    }

    @Test
    public void memberTabListsTheRoomAndItsMenuReportsAndBans() throws Exception {
        Viewer tom = viewer(TOM);
        ChatRoom room = enter(LILY);
        room.findViewById(R.id.kk_room_tab_member).performClick();
        AdapterView<?> members = room.memberLayout.findViewById(R.id.members_list);
        await(() -> row(members, "Tom") != null);
        // Ids and labels are paired by position, so kk_room_member_prohibit_3 carries the report
        // label and kk_room_member_prohibit_2 the ban label.
        int[] actions = {R.id.kk_room_member_break, R.id.kk_room_member_prohibit, R.id.kk_room_member_prohibit_1,
                R.id.kk_room_member_prohibit_2, R.id.kk_room_member_prohibit_3, R.id.kk_room_member_kick};
        int[] labels = {R.string.kk_member_menu_chat, R.string.kk_member_menu_gift, R.string.kk_member_menu_role,
                R.string.kk_member_menu_ban, R.string.kk_choice_report, R.string.kk_choice_card};
        for (int i = 0; i < actions.length; i++) {
            TextView action = row(members, "Tom").findViewById(actions[i]);
            assertEquals(View.VISIBLE, action.getVisibility());
            assertEquals(room.getString(labels[i]), action.getText().toString());
        }

        // Reporting adds an entry to the reporter's reports on the server whose reportId is TOM.
        row(members, "Tom").findViewById(R.id.kk_room_member_prohibit_3).performClick();
        await(() -> room.getString(R.string.kk_report_done).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TOM, Backend.state.users.get(LILY).getJSONArray("reports").getJSONObject(0).getInt("reportId"));

        // The ban reaches the banned member as a 10010224 message naming it, and public chat shows
        // "banned".
        row(members, "Tom").findViewById(R.id.kk_room_member_prohibit_2).performClick();
        assertEquals(TOM, tom.next(10010224).getInt("dUserId"));
        await(() -> chat(room.publicChatView).contains("banned"));
    }

    @Test
    public void luckyStarFillsFromGiftsAndIsRobbed() throws Exception {
        Viewer lily = viewer(LILY);
        ChatRoom room = enter(TOM);
        // 99 gifts to the room owner make the lucky star progress bar appear; one more makes the
        // rob layout appear.
        lily.send(new JSONObject().put("MsgTag", 10010208).put("giftId", 1).put("dUserId", ROOM).put("giftCount", 99));
        await(() -> room.luckyStarProgressBar.getVisibility() == View.VISIBLE);

        lily.send(new JSONObject().put("MsgTag", 10010208).put("giftId", 1).put("dUserId", ROOM).put("giftCount", 1));
        await(() -> room.luckyStarGiftLayout.getVisibility() == View.VISIBLE);
        // The rob button is found by its kk_lucky_star_rob text; the other member then gets a
        // 10010272 message with the robber's nickname, and chat shows "Kiss".
        click(room.luckyStarGiftLayout, room.getString(R.string.kk_lucky_star_rob));
        assertEquals("Tom", lily.next(10010272).getString("nickname"));
        await(() -> chat(room.publicChatView).contains("Kiss"));
    }

    @Test
    public void historyShowsThePublicAndPrivateLinesAndClearsThePrivateOnes() throws Exception {
        Viewer tom = viewer(TOM);
        ChatRoom room = enter(LILY);
        tom.send(new JSONObject().put("MsgTag", 10010209).put("chatType", 0).put("content", "hello all"));
        // chatType 2 with dUserId LILY makes the second line private to the signed-in user.
        tom.send(new JSONObject().put("MsgTag", 10010209).put("chatType", 2).put("dUserId", LILY).put("content", "psst Lily"));
        await(() -> chat(room.privateChatView).contains("psst Lily"));
        // A long click on the public tab starts RoomMessageHistory for a result; the test builds
        // that activity itself from the started Intent.
        room.findViewById(R.id.kk_room_tab_public).performLongClick();
        ActivityController<RoomMessageHistory> publicLines = Robolectric.buildActivity(RoomMessageHistory.class,
                shadowOf(room).getNextStartedActivityForResult().intent).setup();
        await(() -> row(publicLines.get().findViewById(R.id.im_chat_listview), "hello all") != null);
        publicLines.destroy();

        room.findViewById(R.id.kk_room_tab_private_box).performLongClick();
        Intent intent = shadowOf(room).getNextStartedActivityForResult().intent;
        // The private history is opened through Screens.open instead, and stays open for the
        // clearing steps below.
        RoomMessageHistory history = Screens.open(RoomMessageHistory.class, intent);
        AdapterView<?> lines = history.findViewById(R.id.im_chat_listview);
        await(() -> row(lines, "psst Lily") != null);

        // Closing asks for confirmation; confirming clears the server's privateLines, shows
        // history_empty in the history screen, and removes the line from the room's private chat
        // view.
        history.findViewById(R.id.close_btn).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), history.getString(R.string.kk_history_dialog_button));
        await(() -> Backend.state.users.get(LILY).optJSONArray("privateLines").length() == 0);
        assertEquals(history.getString(R.string.history_empty), text(history.getWindow().getDecorView(), R.id.loading_text));
        await(() -> !chat(room.privateChatView).contains("psst Lily"));
    }

    /** The room once entered, signed in as the user (0: a visitor). */
    private ChatRoom enter(int userId) throws Exception {
        // the entry thread of the last test's room clears its flag after the room has entered
        await(() -> !RoomEnterThread.isRunning());
        // Waits first for the last test's RoomEnterThread to finish, so the previous room's entry
        // flag is cleared before this room is entered.
        AppBootstrap.init(RuntimeEnvironment.getApplication());
        if (userId != 0) {
            Screens.signIn(userId);
        }
        ChatRoom room = Screens.open(ChatRoom.class, new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.galmeto.meshow.room.ChatRoom").putExtra("roomId", ROOM));
        // Entry is done only when owner info is set, the loading dialog is hidden and the gift
        // categories have loaded, which openGifts needs.
        await(() -> room.roomOwnerInfo != null && !room.loadingDialog.isShowing() && !GiftManager.getInstance().getCategories().isEmpty());
        return room;
    }

    private static View openGifts(ChatRoom room) throws Exception {
        // The gift button handler is called directly; the popup counts as open once it holds a
        // RoomGiftPop showing the "Popular" category.
        room.onGiftBtnClick(null);
        Screens.until(() -> room.popupManager.getContent() instanceof RoomGiftPop
                && Screens.shows(room.popupManager.getContent().getView(), "Popular"));
        return room.popupManager.getContent().getView();
    }

    /** Runs the main looper, its clock moving on, until done holds (10 s at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Unlike a plain idle, each round moves the main looper's clock 20 ms, so delayed posts
        // also run; after 10 s the assert fails with "timed out".
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The seat avatar shows a downloaded picture (scaled to 40 dp, faded in), not the 16 px placeholder. */
    private static boolean showsPicture(ImageView avatar) {
        // A TransitionDrawable fades in, so its layer 1, the picture being faded to, is what is
        // checked.
        Drawable shown = avatar.getDrawable() instanceof TransitionDrawable ? ((TransitionDrawable) avatar.getDrawable()).getDrawable(1) : avatar.getDrawable();
        // A downloaded picture is scaled to 40 dp, so at density 1.5 the bitmap must be 60 px
        // wide; the placeholder is narrower.
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == (int) (40 * AppConstants.density);
    }

    private static View popup() {
        // The count list opens in a PopupWindow, not a dialog, so it is found through the
        // application's latest popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The first row of the list showing the text, or null. */
    private static View row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh with getView(i, null, list), so a match is a view that is not
            // attached to the list.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** The chat view's lines, one a line. */
    private static String chat(ChatViewManager view) {
        // Concatenates every row's texts, each ending in a newline, so contains can search all
        // lines at once.
        AdapterView<?> list = view.getView().findViewById(R.id.im_chat_listview);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows.toString();
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The view showing the text, or null. */
    private static View find(View view, String text) {
        // Depth first; once a match is found the loop stops, so the first view in tree order wins.
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Clicks the view showing the text, or the adapter row that shows it. */
    private static boolean click(View view, String text) {
        // Tries the view itself, then an AdapterView's rows, then the children, and returns true
        // at the first successful click.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (Screens.shows(row, text)) {
                    // A row with its own listener is clicked directly; otherwise the list's item
                    // click is fired with the row's position as both position and id.
                    return row.hasOnClickListeners() ? row.performClick() : list.performItemClick(row, i, i);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private Viewer viewer(int userId) throws Exception {
        Viewer viewer = Viewer.enter(ROOM, userId);
        viewers.add(viewer);
        // Takes the viewer's first 10010227 message off its queue before handing it out, so later
        // next calls start after it.
        viewer.next(10010227);
        return viewer;
    }
}
