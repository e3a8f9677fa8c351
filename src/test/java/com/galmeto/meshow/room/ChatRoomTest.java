/*
 * Drives a ChatRoom screen end to end against the in-process Backend, with each test starting the
 * backend and app bootstrap and tearing both down afterwards. Most tests open the room through
 * Screens.roomIntent, wait on the main looper until entry finishes, act through the real views
 * (the text box, the send button, dialogs, the back key), and then check both what the screen
 * shows and what other sockets in the room receive as Viewer messages. Screens and viewers opened
 * during a test are kept in two lists so the @After step can close every one in a fixed order.
 */
package com.galmeto.meshow.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.chat.ChatViewManager;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.poplayout.PopupManager;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;
import stub.backend.RoomOps;

/**
 * Entering, chat, prompts and exit: the live room on the backend stand-in, opened with the Intent RoomLoginHelper
 * sends after the launcher's tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    /**
     * OTHER is a second room id; closedRoomShowsItsDialog closes room 20001 by its literal value,
     * which equals OTHER.
     */
    private static final int ROOM = 99594359, OTHER = 20001;
    /**
     * Every controller built by open lands here through track, and stop destroys each one; a test
     * that destroys a screen itself removes it so it is not destroyed twice.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Extra room members opened by viewer, or added directly as in the other-room step, closed one
     * by one in stop.
     */
    private final List<Viewer> viewers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // The backend must be running before AppBootstrap.init and before any room is entered,
        // since entry and every Viewer talk to it.
        Backend.start();
        AppBootstrap.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // Screens go first, then Screens.closeAll, then the viewers, so no room screen is still
        // listening while the other members' sockets close, and the backend is stopped last.
        for (ActivityController<? extends Activity> screen : opened) {
            screen.destroy();
        }
        Screens.closeAll();
        for (Viewer viewer : viewers) {
            viewer.close();
        }
        // the launcher's next tap logs in again
        UserManager.getInstance().logout();
        Backend.stop();
    }

    @Test
    public void enterClosesLoadingAndShowsOwnerAndMembers() throws Exception {
        // One viewer plus the signed-in user makes the room's member count 2, which is why the tab
        // must read kk_members with "2".
        viewer(10002);
        Activity room = enter(ROOM).get();
        // waitFor returns without failing when time runs out, so the same condition is asserted
        // again below it.
        waitFor(() -> entered(room) && room.getString(R.string.kk_members, "2").equals(text(room, R.id.kk_room_tab_member)));

        // loadingDialog is a private field of ChatRoom read through field.
        assertFalse(((Dialog) field(room, "loadingDialog")).isShowing());
        assertEquals("Aurora", text(room, R.id.send_gift_text));
        // the owner's name starts right of the Back button
        View back = room.findViewById(R.id.kk_room_back);
        // Checks layout, not text: the Back button must have a positive right edge and the banner
        // must start at or past it.
        assertTrue(back.getRight() > 0 && room.findViewById(R.id.kk_room_banner).getLeft() >= back.getRight());
        assertEquals(room.getString(R.string.kk_members, "2"), text(room, R.id.kk_room_tab_member));
    }

    @Test
    public void publicAndPrivateLinesReachTheChatViews() throws Exception {
        Viewer tom = viewer(10002);
        ActivityController<? extends Activity> screen = enter(ROOM);
        Activity room = screen.get();
        waitFor(() -> entered(room));

        // The text goes into emo_text and is sent by clicking chat_send_button, just as a user
        // would.
        say(room, "hello room");
        waitFor(() -> shown(room, "publicChatView", "hello room"));
        assertTrue(shown(room, "publicChatView", "hello room"));
        // a signed-in user's chat offers recharge, not the login
        assertTrue(shown(room, "publicChatView", room.getString(R.string.kk_room_chat_user_pay_hint)));
        assertFalse(shown(room, "publicChatView", room.getString(R.string.kk_room_chat_login_hint)));
        // The viewer receives the user's own line under tag 10010209, and the line after it shows
        // the sender is echoed too: the viewer's own "hi from Tom" also comes back to it through
        // next.
        assertEquals("hello room", tom.next(10010209).getString("content"));
        tom.send(new JSONObject().put("MsgTag", 10010209).put("chatType", 0).put("content", "hi from Tom"));
        waitFor(() -> shown(room, "publicChatView", "hi from Tom"));
        assertTrue(shown(room, "publicChatView", "hi from Tom"));
        assertEquals("hi from Tom", tom.next(10010209).getString("content"));

        // the name card's "chat to": private tab, Tom as the receiver
        screen.newIntent(new Intent().putExtra("roomId", ROOM).putExtra("isPrivate", true).putExtra("tab", 1)
                .putExtra("chatTo", new RoomMember(10002, "Tom")));
        // The newIntent above turns the same screen onto the private tab with the chatTo member as
        // receiver, so this line must appear in privateChatView and reach the viewer with chatType
        // 2 rather than 0.
        say(room, "just for Tom");
        waitFor(() -> shown(room, "privateChatView", "just for Tom"));
        assertTrue(shown(room, "privateChatView", "just for Tom"));
        JSONObject line = tom.next(10010209);
        assertEquals(2, line.getInt("chatType"));
        assertEquals("just for Tom", line.getString("content"));

        // another room opened over this one: its lines go to that room, to no receiver of this one
        Viewer lily = Viewer.enter(OTHER, 10001);
        viewers.add(lily);
        screen.newIntent(new Intent().putExtra("roomId", OTHER));
        // The same screen switches rooms through newIntent, and sending only makes sense once its
        // message socket for OTHER is connected again.
        waitFor(((ChatRoom) room)::isMessageConnected);
        // Takes the first 10010202 message off the OTHER member's queue so the next call to next
        // for the chat tag is not confused with it.
        lily.next(10010202);
        say(room, "hello Marco");
        line = lily.next(10010209);
        assertEquals("hello Marco", line.getString("content"));
        // The line reaches the OTHER member as a public line (chatType 0) even though the screen
        // was last set to private for a receiver in ROOM.
        assertEquals(0, line.getInt("chatType"));
    }

    @Test
    public void emptyLineIsNotSent() throws Exception {
        Viewer tom = viewer(10002);
        Activity room = enter(ROOM).get();
        waitFor(() -> entered(room));

        // The empty send comes first; if it were sent, the first chat message the viewer takes
        // would be empty and not "after".
        say(room, "");
        say(room, "after");
        assertEquals("after", tom.next(10010209).getString("content"));
    }

    @Test
    public void otherRoomAndUnknownTagAreIgnored() throws Exception {
        Activity room = enter(ROOM).get();
        waitFor(() -> entered(room));
        int me = UserManager.getInstance().getUserId();

        // Three lines are pushed to this user alone: one naming room 20001, one with tag 10019999,
        // and one that matches, sent last so that once it shows the first two have had their
        // chance to be handled.
        for (String[] line : new String[][]{{"10010209", "20001", "wrong room"}, {"10019999", "" + ROOM, "unknown tag"},
                {"10010209", "" + ROOM, "right room"}}) {
            RoomOps.sendTo(ROOM, me, new JSONObject().put("MsgTag", Integer.parseInt(line[0])).put("roomId", Integer.parseInt(line[1]))
                    .put("chatType", 0).put("content", line[2]).put("sUserId", 10002).put("sNickname", "Tom"));
        }
        waitFor(() -> shown(room, "publicChatView", "right room"));
        assertTrue(shown(room, "publicChatView", "right room"));
        assertFalse(shown(room, "publicChatView", "wrong room"));
        assertFalse(shown(room, "publicChatView", "unknown tag"));
    }

    @Test
    public void visitorGetsTheLoginPrompt() throws Exception {
        Viewer tom = viewer(10002);
        // Opens ChatRoom straight away rather than through enter, so no login happens; the logout
        // in the previous test's stop leaves the user a visitor.
        Activity room = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.galmeto.meshow.room.ChatRoom")
                .putExtra("roomId", ROOM)).get();
        waitFor(() -> entered(room));
        assertTrue(shown(room, "publicChatView", room.getString(R.string.kk_room_chat_login_hint)));

        say(room, "hello");
        // Sending as a visitor must open the popup with EmptyPopContent instead of sending.
        PopupManager popup = (PopupManager) field(room, "popupManager");
        assertTrue(popup.isShowing());
        assertEquals("EmptyPopContent", popup.getContent().getClass().getSimpleName());
        // The short sleep gives any wrongly sent line time to reach the viewer before its received
        // list, got, is checked for the chat tag.
        Thread.sleep(300);
        for (JSONObject msg : tom.got) {
            assertTrue(msg.getInt("MsgTag") != 10010209);
        }
    }

    @Test
    public void closedRoomShowsItsDialog() throws Exception {
        // The room is closed on the backend before entry, so the screen must show kk_room_closed
        // instead of entering.
        RoomOps.closeRoom(20001);
        Activity room = enter(20001).get();
        String closed = room.getString(R.string.kk_room_closed);
        waitFor(() -> dialogShows(closed));
        assertTrue(dialogShows(closed));
    }

    @Test
    public void sameUserEnteringElsewhereForcesThisOneOut() throws Exception {
        Activity room = enter(ROOM).get();
        waitFor(() -> entered(room));

        // A second socket for the same user id joining the room must push this screen into the
        // kk_force_other_device dialog.
        viewer(UserManager.getInstance().getUserId());
        String other = room.getString(R.string.kk_force_other_device);
        waitFor(() -> dialogShows(other));
        assertTrue(dialogShows(other));
    }

    @Test
    public void entryErrorOffersRetryAndCancel() throws Exception {
        // Entry into room 12345 is expected to fail with a dialog offering both retry and cancel.
        Activity room = enter(12345).get();
        String retry = room.getString(R.string.kk_retry), cancel = room.getString(R.string.kk_cancel);
        waitFor(() -> dialogShows(retry) && dialogShows(cancel));
        Dialog first = ShadowDialog.getLatestDialog();
        // Retry must bring up a new dialog object that again offers retry; the identity check
        // against first tells a fresh dialog from the old one.
        click(first.getWindow().getDecorView(), retry);
        waitFor(() -> ShadowDialog.getLatestDialog() != first && dialogShows(retry));
        assertTrue(ShadowDialog.getLatestDialog() != first && dialogShows(retry));

        // Cancel on the second error dialog finishes the activity.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cancel);
        assertTrue(room.isFinishing());
    }

    @Test
    public void backLeavesTheRoomAndClosesTheSocket() throws Exception {
        Viewer tom = viewer(10002);
        ActivityController<? extends Activity> screen = enter(ROOM);
        waitFor(() -> entered(screen.get()));
        int me = UserManager.getInstance().getUserId();

        // Back finishes the screen; driving it through pause, stop and destroy then lets the
        // socket close, and removing it from opened keeps stop from destroying it again.
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        opened.remove(screen);
        // The remaining viewer gets a 10010203 message carrying this user's id, and the room drops
        // from 2 members to 1.
        JSONObject out = tom.next(10010203);
        assertEquals(me, out.getInt("userId"));
        assertEquals(1, RoomOps.inRoom(ROOM).size());
    }

    @Test
    public void roomClosedBySystemRightAfterEnteringRunsNothingLater() throws Exception {
        ActivityController<? extends Activity> screen = enter(ROOM);
        waitFor(() -> entered(screen.get()));
        // destroyed without finishing, within 5 s of entering: what it posted for later must not run
        screen.pause().stop().destroy();
        // This screen is already destroyed, so it comes out of the list that stop destroys.
        opened.remove(screen);
        // Moves the main looper's clock 6 s ahead, past the 5 s window, so anything the destroyed
        // screen posted would run now; the test has no assertion and fails only if that work
        // breaks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // recreated (rotation) with the room info popup open: its dismiss must not post work for the old room
        ActivityController<? extends Activity> again = enter(ROOM);
        waitFor(() -> entered(again.get()));
        // A click on the video opens the room info popup, which must be showing before recreate so
        // its dismiss happens as the activity goes away.
        again.get().findViewById(R.id.kk_room_video).performClick();
        assertTrue(((ChatRoom) again.get()).popupManager.isShowing());
        again.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void reconnectsAfterTheSocketDrops() throws Exception {
        ActivityController<? extends Activity> screen = enter(ROOM);
        Activity room = screen.get();
        waitFor(() -> entered(room));
        int me = UserManager.getInstance().getUserId();

        // The screen is paused while its socket is closed from the server side;
        // inRoom(ROOM).get(0) is this user, the only member.
        screen.pause();
        RoomOps.inRoom(ROOM).get(0).socket.close();
        // isReconnectNeeded is a public method on the private messageManager, reached through
        // field and call.
        waitFor(() -> (Boolean) call(field(room, "messageManager"), "isReconnectNeeded"));
        // Resuming should reconnect, shown by the kk_room_reconnected toast and by this user being
        // the room's first member again.
        screen.resume();
        String back = room.getString(R.string.kk_room_reconnected);
        waitFor(() -> back.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(back, ShadowToast.getTextOfLatestToast());
        assertEquals(me, RoomOps.inRoom(ROOM).get(0).userId());
    }

    /** The launcher's tap with the room id: RoomLauncher logs in and RoomLoginHelper sends the room's Intent. */
    private ActivityController<? extends Activity> enter(int roomId) throws Exception {
        // Screens.roomIntent fills in a fresh Intent for the room, and open then starts the class
        // that Intent names.
        return open(Screens.roomIntent(roomId, new Intent()));
    }

    private ActivityController<? extends Activity> open(Intent intent) {
        Class<? extends Activity> type = null;
        try {
            // The activity class is loaded by name from the Intent's component, so the Intent must
            // name one; a name that cannot be loaded fails the test with an AssertionError.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup() drives the activity through create, start and resume before it is tracked.
        return track(Robolectric.buildActivity(type, intent).setup());
    }

    /** Destroyed after the test, so no screen of an earlier test takes the replies of the next. */
    private <T extends ActivityController<? extends Activity>> T track(T screen) {
        opened.add(screen);
        return screen;
    }

    private Viewer viewer(int userId) throws Exception {
        // Each viewer joins ROOM as its own socket, so it counts as a room member and can send and
        // receive room messages.
        Viewer viewer = Viewer.enter(ROOM, userId);
        viewers.add(viewer);
        return viewer;
    }

    private static void say(Activity room, String text) {
        ((EditText) room.findViewById(R.id.emo_text)).setText(text);
        room.findViewById(R.id.chat_send_button).performClick();
    }

    /**
     * Entry counts as done only when roomOwnerInfo has been set and the loading dialog is no
     * longer showing.
     */
    private static boolean entered(Activity room) {
        Dialog loading = (Dialog) field(room, "loadingDialog");
        return field(room, "roomOwnerInfo") != null && !loading.isShowing();
    }

    /** Whether a line of the room's chat view (publicChatView or privateChatView) contains the text. */
    private static boolean shown(Activity room, String view, String text) {
        // Rows are built fresh with adapter.getView(i, null, list), so the check reads what the
        // adapter would show, not only rows already on screen.
        ListView list = ((ChatViewManager) field(room, view)).getView().findViewById(R.id.im_chat_listview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, list)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean dialogShows(String text) {
        // Only the most recent dialog is checked, and only while it is showing; its decor view's
        // texts must contain the string.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    private static String text(Activity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        // Depth first, each TextView's text followed by a newline, so contains can match a whole
        // text, part of one, or a run spanning a newline.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Clicks every TextView in the tree whose text equals the string, not just the first match.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), text);
        }
        // Runs on every recursive call as well, so the main looper is idle once the outer call
        // returns and work posted by the click has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, so the named field must be
            // declared on ChatRoom and not inherited.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object call(Object owner, String method) {
        try {
            // getMethod finds only public methods, inherited ones included, taking no arguments.
            return owner.getClass().getMethod(method).invoke(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper's work until done holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round runs the main looper's pending work, without moving its clock, and sleeps 20
        // ms so background sockets can deliver; after 10 s it just returns.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
    }
}
