/*
 * Runs the video engine, the room video player and the gift player under Robolectric against a
 * local HTTP server that is started before each test and stopped after it. Each /live/ response
 * blocks on a semaphore, so a test decides when a stream ends, and every stream opened increments
 * a counter. Listeners append codes to the shared events list, and await polls that list while
 * draining the main looper, so the assertions depend on the order in which events arrive. Teardown
 * releases the blocked streams, stops the server and releases the shared VideoPlayManager.
 */
package com.galmeto.meshow.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galmeto.engine.player.PlaybackConfig;
import com.galmeto.engine.player.PlayerEngine;
import com.galmeto.meshow.room.videoplayer.VideoPlayManager;
import com.galmeto.meshow.room.videoplayer.VideoPlayer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Video and gift rules: engine events reach the listener, video pause/resume, the gift animation queue. */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Listeners append here while await polls it from the test thread; a copy-on-write list lets
     * those reads iterate without a lock even if a listener runs on another thread.
     */
    private final List<Integer> events = new CopyOnWriteArrayList<Integer>();
    /**
     * Counts /live/ requests, which lets the pause test tell a resumed stream (count unchanged)
     * from a reopened one (count rises).
     */
    private final AtomicInteger streams = new AtomicInteger();
    /**
     * Starts with no permits, so each /live/ handler blocks after its first kilobyte until the
     * test releases one permit; one release ends exactly one stream.
     */
    private final Semaphore endStream = new Semaphore(0);
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // /live/* streams until the test ends it, /gift/* is a 4-byte file, anything else is 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each exchange its own thread, so a /live/ handler blocked on the
        // semaphore does not hold up a second stream or a gift download.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/live/")) {
                streams.incrementAndGet();
                // A length of 0 selects chunked transfer with no declared end, so the client keeps
                // reading until the handler returns and close ends the body.
                ex.sendResponseHeaders(200, 0);
                ex.getResponseBody().write(new byte[1024]);
                ex.getResponseBody().flush();
                // The handler holds the connection open here; once a permit arrives, the close
                // below ends the body, which the player receives as the end of the stream.
                endStream.acquireUninterruptibly();
            } else if (path.startsWith("/gift/")) {
                ex.sendResponseHeaders(200, 4);
                ex.getResponseBody().write(new byte[4]);
            } else {
                // A length of -1 sends no body at all.
                ex.sendResponseHeaders(404, -1);
            }
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Releases more permits than any test opens streams, so every blocked handler can return;
        // stop(0) does not wait for exchanges that are still open.
        endStream.release(100);
        server.stop(0);
        // VideoPlayManager is a singleton, so its state would otherwise carry into the next test.
        VideoPlayManager.getInstance().release();
    }

    private String url(String path) {
        // The server was bound to port 0, which picks a free port; the actual port is read back
        // from its address.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Checks the condition every 20 ms for up to 10 s; each round idles the main looper so
        // that callbacks posted there run first, and the assert fails with "timed out" once the
        // deadline passes.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private PlayerEngine play(String url) {
        PlayerEngine engine = new PlayerEngine();
        PlaybackConfig config = new PlaybackConfig();
        config.setContext(app);
        config.setPlayerType(2);
        config.setMediaPath(url);
        engine.initialize(config);
        // Only the event code is kept; arg1 and arg2 are dropped.
        engine.setListener((what, arg1, arg2) -> events.add(what));
        engine.start();
        return engine;
    }

    @Test
    public void engineReportsPlayingEndAndError() throws Exception {
        PlayerEngine engine = play(url("/live/1.flv"));
        await(() -> events.contains(4));
        // The whole list is compared, so any event other than these two arriving before playing
        // fails the test.
        assertEquals(Arrays.asList(5, 4), events); // buffering, playing
        endStream.release();
        await(() -> events.contains(2)); // end reached
        engine.release();
        // A path that is neither /live/ nor /gift/ gets a 404, which should surface as the error
        // event.
        play(url("/none.flv"));
        await(() -> events.contains(1)); // error
    }

    @Test
    public void pauseKeepsTheStreamAndResumeRestartsAnEndedOne() throws Exception {
        PlaySurface surface = new PlaySurface(app);
        SurfaceHolder holder = surface.getHolder();
        // Calls surfaceCreated on every registered callback, as the window would, so that the
        // player sees a ready surface.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder); // the window has made the surface
        }
        VideoPlayer player = new VideoPlayer(surface, app, false);
        player.setVideoPlayStateListener(state -> events.add(state));
        player.setVideoSource(url("/live/7"));
        // Waits for the first state change only; its value is not checked.
        await(() -> events.size() == 1);

        player.onDestroy(false); // the room pauses
        assertTrue(player.isVideoPaused());
        player.startPlayIfStoped(); // and resumes on the same stream
        assertFalse(player.isVideoPaused());
        // Pausing and resuming must reuse the open response, so only one request has reached
        // /live/.
        assertEquals(1, streams.get());

        endStream.release();
        // After the stream ends, the player reports itself paused; startPlayIfStoped then has to
        // open a new request, which raises the count to 2 and produces a second state event.
        await(player::isVideoPaused);
        player.startPlayIfStoped();
        await(() -> events.size() == 2);
        assertEquals(2, streams.get());
    }

    @Test
    public void secondGiftPlaysAfterTheFirstEnds() throws Exception {
        // Makes external storage report as mounted for the gift player.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RelativeLayout parent = new RelativeLayout(app);
        // Each view added to the parent appends 0, so events counts the views the gifts add.
        parent.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View p, View child) {
                events.add(0);
            }

            public void onChildViewRemoved(View p, View child) {
            }
        });
        GiftPlayer gifts = new GiftPlayer(app, parent);
        // Holding the lock keeps the first gift's renderEnded waiting until the second gift is queued.
        synchronized (gifts.lock) {
            gifts.playGift(3, 1, url("/gift/a"));
            gifts.playGift(3, 1, url("/gift/b"));
            // With the lock held, the second gift stays in pendingQueue and only the first gift's
            // view has been added.
            await(() -> gifts.pendingQueue.size() == 1);
            assertEquals(1, events.size());
        }
        // Once the lock is released, the first gift ends, the queued gift adds a second view, and
        // glView is expected to be back to null after it ends.
        await(() -> events.size() == 2 && gifts.glView == null);
    }
}
