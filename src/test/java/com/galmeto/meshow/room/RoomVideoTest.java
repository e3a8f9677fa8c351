/*
 * Checks ChatRoom's video and gift-animation layers. A room with a stream plays it and hides the
 * loading image once playing. A room without one shows a fixed background until the backend marks
 * it live. Pausing and resuming the screen stops and restarts the player, and received gifts
 * animate one at a time. Each test builds the room through the one ActivityController kept in
 * screen, which stop() destroys. enter() drives the lifecycle by hand so the surface exists before
 * the room starts.
 */
package com.galmeto.meshow.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.videoplayer.VideoPlayManager;
import com.galmeto.meshow.room.videoplayer.VideoPlayer;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;
import stub.backend.RoomOps;
import stub.backend.VideoOps;

/** The room's video and the gift animation in a room opened as the launcher's tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class RoomVideoTest {

    /**
     * LIVE is a backend room with a stream. OFFLINE has none until VideoOps.setLive marks it live.
     */
    private static final int LIVE = 99594359, OFFLINE = 20001;
    /**
     * Set by enter() and destroyed in stop(), so every test here calls enter().
     */
    private ActivityController<ChatRoom> screen;

    @Before
    public void start() throws Exception {
        Backend.start();
    }

    @After
    public void stop() {
        screen.destroy();
        Screens.closeAll();
        UserManager.getInstance().logout();
        Backend.stop();
    }

    @Test
    public void liveRoomPlaysItsStreamAndTheSpinnerHidesOnPlaying() throws Exception {
        JSONObject live = RoomOps.room(LIVE);
        ChatRoom room;
        synchronized (live) { // holds back the stream's data
            room = enter(LIVE);
            // The player gets the stream url while the backend's room object is locked. After 600
            // ms of looper time the loading image must therefore still show.
            Screens.until(() -> stream(LIVE).equals(VideoPlayManager.getInstance().getPreVideoUrl()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(View.VISIBLE, spinner(room).getVisibility());
        }
        // Advances the looper clock by 100 ms on each check, so the player's posted updates run
        // until the loading image is gone.
        Screens.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return spinner(room).getVisibility() == View.GONE;
        });
    }

    @Test
    public void roomWithoutVideoShowsTheImageUntilTheOwnerGoesLive() throws Exception {
        ChatRoom room = enter(OFFLINE);
        Screens.until(() -> noVideo(room));
        // No stream url reaches the player while the room is offline.
        assertNull(VideoPlayManager.getInstance().getPreVideoUrl());

        // Once the backend marks the room live, the room must start the stream and switch its
        // layout to live mode.
        VideoOps.setLive(OFFLINE, true);
        Screens.until(() -> stream(OFFLINE).equals(VideoPlayManager.getInstance().getPreVideoUrl()));
        assertTrue(room.videoChatLayout.isLiveMode());
    }

    @Test
    public void pauseStopsThePlaybackAndResumeRestartsIt() throws Exception {
        ChatRoom room = enter(LIVE);
        Screens.until(() -> stream(LIVE).equals(VideoPlayManager.getInstance().getPreVideoUrl()));
        // Reads the player through videoChatLayout's childController field, then that controller's
        // player field.
        VideoPlayer player = (VideoPlayer) field(field(room.videoChatLayout, "childController"), "player");

        // Pausing the screen pauses the player and hides the surface view, and resuming reverses
        // both.
        screen.pause();
        assertTrue(player.isVideoPaused());
        assertEquals(View.GONE, room.getSurfaceView().getVisibility());
        screen.resume();
        assertFalse(player.isVideoPaused());
        assertEquals(View.VISIBLE, room.getSurfaceView().getVisibility());
    }

    @Test
    public void receivedGiftsAnimateOneAfterTheOther() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatRoom room = enter(OFFLINE);
        Screens.until(() -> noVideo(room));
        List<View> played = new ArrayList<>();
        ((ViewGroup) room.findViewById(R.id.kk_room_gift_layer)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof Cocos2dxGLSurfaceView) {
                    played.add(child);
                }
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        GiftPlayer gifts = room.giftAnimator;
        synchronized (gifts.lock) { // the first animation's renderEnded waits until the second gift is queued
            // The first gift starts playing, and the second must wait in pendingQueue while the
            // lock is held, so only one surface has been added.
            RoomOps.broadcast(OFFLINE, gift(20, 0, "effect_20.zip")); // a zip pack (type 2)
            RoomOps.broadcast(OFFLINE, gift(1, 3, "effect_1.plist")); // a single file (type 5)
            Screens.until(() -> gifts.pendingQueue.size() == 1);
            assertEquals(1, played.size());
        }
        // After the lock is released the second gift plays, and glView returns to null once both
        // have ended.
        Screens.until(() -> played.size() == 2 && gifts.glView == null);
    }

    /** The launcher's tap: RoomLauncher logs in, and ChatRoom opens with the Intent RoomLoginHelper sends. */
    private ChatRoom enter(int roomId) throws Exception {
        // Only create() runs at first, so the surface callbacks below can be called by hand. The
        // controller is kept in screen for pause, resume and destroy.
        screen = Robolectric.buildActivity(ChatRoom.class, Screens.roomIntent(roomId, new Intent())).create();
        SurfaceHolder holder = screen.get().getSurfaceView().getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(screen.get().getSurfaceView()).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder); // the window makes the surface before the room's messages come
        }
        // The rest of the lifecycle then runs through to visible, which lets the room receive its
        // messages and show the video.
        return screen.start().postCreate(null).resume().visible().get();
    }

    private static String stream(int roomId) {
        return "http://fms.streaming.example/livekktv/" + roomId + ".flv";
    }

    private static boolean noVideo(ChatRoom room) {
        // "No video" means the layout's background was created from kk_no_video_thumb.
        return shadowOf(room.videoChatLayout.getBackground()).getCreatedFromResId() == R.drawable.kk_no_video_thumb;
    }

    /** The loading image VideoChatPlayer adds to the video layout. */
    private static View spinner(ChatRoom room) {
        // Matches the ImageView whose drawable came from tcl_loading_out. If none is found the
        // test fails rather than getting null.
        for (int i = 0; i < room.videoChatLayout.getChildCount(); i++) {
            View child = room.videoChatLayout.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() != null
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.tcl_loading_out) {
                return child;
            }
        }
        throw new AssertionError("no loading image");
    }

    private static JSONObject gift(int giftId, int playType, String effect) throws Exception {
        // A room message from sender 10002 to the owner OFFLINE for one gift, where playType and
        // the effect file choose how the gift is played.
        return RoomOps.message(10010208, OFFLINE).put("sUserId", 10002).put("sNickname", "Tom").put("dUserId", OFFLINE)
                .put("dNickname", "Marco").put("giftId", giftId).put("giftCount", 1).put("playType", playType)
                .put("effectUrl", "http://api1.liveapi.example:8080/files/" + effect);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
