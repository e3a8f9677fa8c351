/*
 * Checks rules of HttpManager through its dispatched replies: every ServerMessage the dispatcher
 * delivers lands in messages, which the tests read after running the main looper. listen registers
 * the collector before each test and stop removes it, so no reply from one test reaches another.
 * One test calls a private method by reflection against local sockets, one holds a request open on
 * local port 80 while its TaskBuffer is flushed, and one lets the backend replace the token
 * between two requests.
 */
package com.galmeto.meshow.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.ServerMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;

/** Rules of the HTTP layer: network error codes, flushed tasks, expired tokens. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    /**
     * Replies in delivery order, filled only on the main looper when it runs.
     */
    private final List<ServerMessage> messages = new ArrayList<ServerMessage>();
    /**
     * The key from register, needed to unregister.
     */
    private String key;

    @Before
    public void listen() {
        // The app is set up once per process; later tests reuse it.
        if (!UserManager.isInitialized()) {
            AppBootstrap.init(RuntimeEnvironment.getApplication());
        }
        AppUtils.setAppContext(RuntimeEnvironment.getApplication());
        key = MessageDispatcher.getInstance().register(messages::add);
    }

    @After
    public void stop() {
        MessageDispatcher.getInstance().unregister(key);
        // Stops the backend even in the test that never started it.
        Backend.stop();
    }

    @Test
    public void networkErrorsBecomeResultCodes() throws Exception {
        Backend.start();
        // openStreamWithTimeouts is private, so it is reached by reflection with a URL, message
        // type 4001, a null third argument and 500 ms timeouts.
        Method open = HttpManager.class.getDeclaredMethod("openStreamWithTimeouts", String.class, int.class, String.class, int.class, int.class);
        open.setAccessible(true);
        // Port 0 lets the system pick a free port. The socket never accepts, so a connection waits
        // in its backlog of 5 with no reply until the 500 ms timeout.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            // In order: a port with nothing listening, the silent socket, a name under the
            // reserved .invalid domain that never resolves, and a real backend request.
            String[] urls = {"http://127.0.0.1:1/", "http://127.0.0.1:" + silent.getLocalPort() + "/",
                    "http://no-such-host.invalid/", "http://api1.liveapi.example:8080/live/entrance?parameter={\"FuncTag\":1}"};
            for (String url : urls) {
                open.invoke(HttpManager.getInstance(), url, 4001, null, 500, 500);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        int[] rcs = new int[messages.size()];
        for (int i = 0; i < rcs.length; i++) {
            rcs[i] = messages.get(i).getRc();
        }
        // One reply per URL, in the order invoked.
        assertEquals("[90, 91, 92, 103]", java.util.Arrays.toString(rcs));
    }

    @Test
    public void flushedTaskIsNotDispatched() throws Exception {
        ServerTask task;
        // A local server on port 80 takes the task's request; accept waits at most 10 s.
        try (ServerSocket cdn = new ServerSocket(80, 5, InetAddress.getByName("127.0.0.1"))) {
            cdn.setSoTimeout(10000);
            TaskBuffer buffer = new TaskBuffer();
            task = HttpManager.getInstance().createTask10003013(10001, 1);
            buffer.enqueue(task);
            // flush is called while the request is held unanswered, and the task must reach
            // STATE_PAUSED before the reply is written.
            try (Socket request = cdn.accept()) {
                buffer.flush();
                await(task, ServerTask.STATE_PAUSED);
                // A well-formed reply then lets the task finish; it still must not reach the
                // listener.
                String body = "{\"TagCode\":\"00000000\",\"rooms\":[]}";
                request.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length()
                        + "\r\nConnection: close\r\n\r\n" + body).getBytes("UTF-8"));
            }
        }
        // The task reaches STATE_DONE, yet after the main looper runs nothing has been dispatched.
        await(task, ServerTask.STATE_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages.isEmpty());
    }

    @Test
    public void expiredTokenReachesTheListener() throws Exception {
        Backend.start();
        HttpManager.getInstance().createTask10001013(33, "10001");
        // The first request, made with the app's token, succeeds with rc 0.
        assertEquals(0, next().getRc());
        // signing in elsewhere replaces the token the app holds
        Backend.state.issueToken(Backend.state.users.get(10001));

        // The next request carries the replaced token; its reply of type 10003001 must reach the
        // listener with rc 30001005.
        HttpManager.getInstance().createTask10003001(99594359);
        ServerMessage reply = next();
        assertEquals(10003001, reply.getType());
        assertEquals(30001005, reply.getRc());
    }

    private ServerMessage next() throws InterruptedException {
        // Waits up to 10 s, idling the main looper every 20 ms; if nothing came, remove(0) throws
        // IndexOutOfBoundsException.
        for (long end = System.currentTimeMillis() + 10000; messages.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return messages.remove(0);
    }

    private static void await(ServerTask task, int state) throws InterruptedException {
        // Polls every 5 ms for up to 10 s and returns at the deadline without failing, leaving the
        // failure to the checks that follow.
        for (long end = System.currentTimeMillis() + 10000; task.getState() != state && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
    }
}
