/*
 * Robolectric tests that drive the dynamics screens from the room against the stub backend, then
 * check both the screens and the backend's stored JSON. Each test starts the backend and creates
 * the user "Jo" with a balance of 5000; helpers post dynamics through DynamicOps, reach the own
 * card, the dynamics list and a detail the way taps would, and read stored dynamics back by
 * publish order. Waits use Screens.until, while checks that nothing was sent sleep and then idle
 * the main looper before reading the store. After each test the screens close, the user logs out
 * and the backend stops.
 */
package com.galmeto.meshow.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.imageviewer.PhotoViewer;
import com.galmeto.meshow.main.NameCard;
import com.galmeto.meshow.room.ChatRoom;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import stub.backend.Backend;
import stub.backend.DynamicOps;

/**
 * Dynamics from the launcher's room: the own card ("Me") opens the user's dynamics (pages, reward with
 * ChatRoom's reward counts, audio), posts a photo dynamic, and a dynamic's detail (comments, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

    /**
     * The room that card() enters.
     */
    private static final int ROOM = 99594359;
    private JSONObject me;
    /**
     * Set by detail() so a test can hand the detail's result back to the list.
     */
    private Intent detailIntent;

    @Before
    public void start() throws Exception {
        Backend.start();
        // downloads need the device's storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the host's user (uid 48) as the backend keeps it
        me = Backend.state.newUser("48", "Jo", 1).put("balance", 5000);
    }

    @After
    public void stop() {
        Screens.closeAll();
        UserManager.getInstance().logout();
        Backend.stop();
    }

    @Test
    public void dynamicsButtonOpensTheListWhichPagesRewardsAndPlaysAudio() throws Exception {
        // Timer threads alive before the test, so the end can check that the player's timer is
        // gone.
        Set<Thread> timersBefore = timers();
        // 21 posts plus the song make 22 dynamics; the first page holds 20, newest first, so the
        // song leads it.
        post(21);
        String song = "http://api1.liveapi.example:8080/files/song.mp3";
        DynamicOps.publish(new JSONObject().put("userId", me.getInt("userId")).put("content", "a song")
                .put("mediaType", 4).put("mediaUrl", song).put("mediaDur", 600000), new JSONObject());
        UserDynamicList list = list();
        assertEquals(20, list.adapter.getDataList().size());
        assertEquals("a song", list.adapter.getDataList().get(0).getTitle());
        // Building the last row's view loads the next page, after which index 21 is the oldest
        // post, "post 1".
        row(list, list.adapter.getCount() - 1);
        Screens.until(() -> list.adapter.getDataList().size() == 22);
        assertEquals("post 1", list.adapter.getDataList().get(21).getTitle());

        // Storage is in publish order, so the song is stored at index 21; the first count adds 10
        // to its volume and takes 10 from the balance, 5000 to 4990.
        reward(list);
        Screens.until(() -> list.adapter.getDataList().get(0).getVolume() == 10);
        assertEquals(10, stored(21).getInt("volume"));
        assertEquals(4990, me.getLong("balance"));

        // the device's player knows this stream as 10 minutes long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The first row's retry button starts the song, and the test waits until the list's player
        // reports playing.
        row(list, 0).findViewById(R.id.retry_button).performClick();
        Screens.until(list.player::isPlaying);

        // leaving the screens ends the player's progress timer with the rest
        Screens.closeAll();
        // Passes once every Timer thread now alive already existed before the test.
        Screens.until(() -> timersBefore.containsAll(timers()));
    }

    @Test
    public void rewardPastTheBalanceOpensTheRechargeDialogAndSendsNothing() throws Exception {
        // A balance of 5 is below the 10 that the first count costs.
        me.put("balance", 5);
        post(1);
        UserDynamicList list = list();
        reward(list);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screens.shows(dialog.getWindow().getDecorView(), list.getString(R.string.kk_room_low_balance)));
        // Gives any request time to reach the backend before the store is checked unchanged.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stored(0).getInt("volume"));
        assertEquals(5, me.getLong("balance"));
    }

    @Test
    public void aPhotoPostedFromTheCardShowsInTheListOpensItsPhotoAndItsDetail() throws Exception {
        NameCard card = card();
        // The long click offers a source chooser; item 0 leads to the camera request.
        card.findViewById(R.id.dynamic_btn).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the camera app's part: it writes the picture where the card asked, and answers OK
        Intent camera = shadowOf(card).getNextStartedActivityForResult().intent;
        Files.write(new File(((Uri) camera.getParcelableExtra("output")).getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);
        // The compose screen opens once the card gets the camera's OK result.
        UserDynamicNew compose = Screens.next(card, UserDynamicNew.class);
        ((EditText) compose.findViewById(R.id.voice)).setText("At the beach");
        // The header button sends, and the dialog's positive button confirms before compose
        // finishes.
        compose.findViewById(R.id.header_refresh_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        Screens.until(compose::isFinishing);

        UserDynamicList list = Screens.next(compose, UserDynamicList.class);
        Screens.until(() -> !list.adapter.getDataList().isEmpty());
        assertEquals("At the beach", list.adapter.getDataList().get(0).getTitle());
        // The row's avatar opens the photo viewer, whose image becomes visible once loaded.
        row(list, 0).findViewById(R.id.avatar).performClick();
        PhotoViewer viewer = Screens.next(list, PhotoViewer.class);
        View image = viewer.findViewById(R.id.img_photo);
        Screens.until(() -> image.getVisibility() == View.VISIBLE);

        MessageDetailedImage detail = detail(list);
        assertEquals("At the beach", detail.userDynamic.getTitle());
    }

    @Test
    public void detailLoadsCommentsAndSendsOne() throws Exception {
        post(1);
        // One comment from user 10002 is stored before the detail opens; its row shows "Tom"
        // through getBgUrl.
        DynamicOps.comment(new JSONObject().put("userId", 10002).put("newsId", stored(0).getInt("index")).put("content", "Nice"), new JSONObject());
        MessageDetailedImage detail = detail(list());
        Screens.until(() -> detail.adapter.dynamicList.size() == 1);
        assertEquals("Tom", detail.adapter.dynamicList.get(0).getBgUrl());

        detail.commentEdit.setText("Great photo");
        detail.sendButton.performClick();
        Screens.until(() -> detail.adapter.dynamicList.size() == 2);
        // The sent comment comes first, and the stored width becomes 2, the count the detail reads
        // as its total.
        assertEquals("Great photo", detail.adapter.dynamicList.get(0).getLotteryName());
        assertEquals(2, stored(0).getInt("width"));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        post(1);
        MessageDetailedImage detail = detail(list());
        // Whitespace-only text counts as empty: a toast, no progress bar and no stored comment.
        detail.commentEdit.setText("  ");
        detail.sendButton.performClick();
        assertEquals(detail.getString(R.string.kk_send_dynamic_no_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.sendProgress.getVisibility());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stored(0).getJSONArray("comments").length());
    }

    @Test
    public void deletingFromTheDetailRemovesItFromTheList() throws Exception {
        // Newest first, so the first row, which the detail opens, is "post 2".
        post(2);
        UserDynamicList list = list();
        MessageDetailedImage detail = detail(list);
        detail.findViewById(R.id.iv_more).performClick();
        detail.moreMenu.getContentView().findViewById(R.id.tv_delete).performClick();
        // The more menu's item reads Delete here since the dynamic belongs to the logged-in user;
        // confirming finishes the detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Screens.until(detail::isFinishing);

        // Feeds the detail's result back to the list with the intent recorded when it was opened.
        shadowOf(list).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(1, list.adapter.getDataList().size());
        assertEquals("post 1", list.adapter.getDataList().get(0).getTitle());
        assertEquals(1, me.getJSONArray("dynamics").length());
    }

    private void post(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            // Contents run "post 1" to "post count" in publish order.
            DynamicOps.publish(new JSONObject().put("userId", me.getInt("userId")).put("content", "post " + i), new JSONObject());
        }
    }

    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads with this prefix by default.
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    private JSONObject stored(int i) throws Exception {
        // i counts in publish order, not in the list's newest-first order.
        return me.getJSONArray("dynamics").getJSONObject(i);
    }

    /** The room's "Me" button: the user's own card, loaded. */
    private static NameCard card() throws Exception {
        ChatRoom room = Screens.enterRoom(ROOM);
        room.personalCard(null);
        NameCard card = Screens.next(room, NameCard.class);
        TextView name = card.findViewById(R.id.kk_name_card_nickname_text);
        // The card counts as loaded once it shows the nickname "Jo".
        Screens.until(() -> "Jo".equals(name.getText().toString()));
        return card;
    }

    /** The card's dynamics button: the list, its first page loaded. */
    private static UserDynamicList list() throws Exception {
        NameCard card = card();
        card.findViewById(R.id.dynamic_btn).performClick();
        UserDynamicList list = Screens.next(card, UserDynamicList.class);
        Screens.until(() -> !list.adapter.getDataList().isEmpty());
        return list;
    }

    private static View row(UserDynamicList list, int position) {
        // Builds a fresh row with no recycled view, which is also how the last position triggers
        // the next page.
        return list.adapter.getView(position, null, list.listView);
    }

    /** The first row's reward button, then the picker's first count. */
    private static void reward(UserDynamicList list) {
        row(list, 0).findViewById(R.id.share_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_button).performClick();
    }

    /** A tap on the list's first row: the detail, opened for a result. */
    private MessageDetailedImage detail(UserDynamicList list) {
        row(list, 0).findViewById(R.id.main_area).performClick();
        // Peeks, leaving the started intent in place, and keeps it for the delete test.
        detailIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        return Screens.next(list, MessageDetailedImage.class);
    }
}
