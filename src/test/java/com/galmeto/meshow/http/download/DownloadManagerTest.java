/*
 * Runs DownloadManager against a local HTTP server and checks what it reports. setUp starts the
 * server, marks storage mounted, initializes the manager and registers a listener that collects
 * every dispatched ServerMessage. download() queues one task and polls for the first message, and
 * tearDown unregisters the listener and stops the server.
 */
package com.galmeto.meshow.http.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.ServerMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private HttpServer server;
    private String key;
    private final List<ServerMessage> messages = new ArrayList<ServerMessage>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which the tests read back from
        // server.getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path answers, with the four bytes of "jpeg" and status 200; any other path,
        // such as /missing, gets the server's default 404.
        server.createContext("/photo.jpg", ex -> {
            byte[] body = "jpeg".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // AppUtils.downloadFile stops writing when no SD card is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadManager.init();
        // The returned key is what tearDown needs to unregister; the dispatcher is a singleton, so
        // without that a later test would keep filling this list.
        key = MessageDispatcher.getInstance().register(messages::add);
    }

    @After
    public void tearDown() {
        MessageDispatcher.getInstance().unregister(key);
        server.stop(0);
    }

    private ServerMessage download(String url, File file) throws Exception {
        DownloadManager.getInstance().enqueue(new DownloadTask(url, file.getPath()));
        // Polls up to 500 times 10 ms, about 5 s, idling the main looper each round so work posted
        // there can run; if no message arrives, messages.get(0) fails with an index error.
        for (int i = 0; i < 500 && messages.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(DownloadManager.getInstance().isDownloading(url));
        // Success and failure are both reported under type 202; the result code tells them apart.
        assertEquals(202, messages.get(0).getType());
        return messages.get(0);
    }

    @Test
    public void downloadWritesTheFileAndReports202() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/photo");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/photo.jpg";
        ServerMessage message = download(url, file);
        assertEquals(0, message.getRc());
        assertEquals(url, ((DownloadTask) message.getObject()).getUrl());
        assertEquals("jpeg", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void failedDownloadReportsItsErrorCode() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/missing");
        ServerMessage message = download("http://127.0.0.1:" + server.getAddress().getPort() + "/missing", file);
        // Rc 3 is what the 404 yields here, and no file may be left behind.
        assertEquals(3, message.getRc());
        assertFalse(file.exists());
    }
}
