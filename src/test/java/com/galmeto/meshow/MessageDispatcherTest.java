/*
 * Checks that the process-wide MessageDispatcher delivers a message sent from a worker thread to
 * every listener still registered, and only once the main looper runs. Each listener appends its
 * name, the message type and its string parameter to a shared list, and asserts that it runs on
 * the main looper.
 */
package com.galmeto.meshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Test
    public void aMessageReachesEveryRegisteredListenerOnTheMainLooperOnly() throws Exception {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        List<String> got = new ArrayList<String>();
        // register returns the key that unregister later takes; the keys are kept because the
        // singleton outlives this test.
        String a = dispatcher.register(recorder("a", got));
        String b = dispatcher.register(recorder("b", got));
        String c = dispatcher.register(recorder("c", got));
        // With c removed before dispatch, only a and b may be called; a third entry would show the
        // removal did not take.
        dispatcher.unregister(c);

        Thread sender = new Thread(() -> dispatcher.dispatch(new ServerMessage(202, 0, 0, "path", null, null)));
        // join waits until dispatch has returned on the worker, so the empty check below shows
        // delivery was queued, not run on the sender's thread.
        sender.start();
        sender.join();
        assertTrue(got.isEmpty());

        // Running the main looper's queue delivers the posted message; each recorder then adds for
        // example "a" + 202 + "path" = "a202path".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertTrue(got.contains("a202path"));
        assertTrue(got.contains("b202path"));
        // Removing a and b keeps the shared dispatcher from calling recorders that write into this
        // test's list during later tests.
        dispatcher.unregister(a);
        dispatcher.unregister(b);
    }

    private static MessageListener recorder(String name, List<String> got) {
        return message -> {
            // Fails the test if delivery ever runs off the main looper.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            got.add(name + message.getType() + message.getStringParam());
        };
    }
}
