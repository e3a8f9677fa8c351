/*
 * Fetches a room's entry information over HTTP on a background thread and reports the outcome
 * through MessageDispatcher as a ServerMessage of type 123, not through a return value.
 * startLoading sets a static running flag and starts the thread. run builds the request URL,
 * openStream connects and returns the body or null, and ResponseParser fills a RoomSocketInfo from
 * it. Failures inside openStream are dispatched there, so run dispatches only when a stream came
 * back.
 */
package com.galmeto.meshow.room;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.data.RoomSocketInfo;
import com.galmeto.meshow.http.data.ResponseParser;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

public class RoomEnterThread extends Thread {

    private static final String logTag = RoomEnterThread.class.getSimpleName();
    private MessageListener listener;
    private HttpURLConnection connection;

    private int roomId;

    /**
     * The flag is static, so isRunning reflects the latest load across all instances.
     */
    private static boolean running = false;

    public RoomEnterThread(int roomId, MessageListener listener) {
        this.roomId = roomId;
        this.listener = listener;
    }

    /**
     * Connect and read each time out after 20 s. A status other than 200, and each exception
     * class, map to their own error code, which is dispatched together with the HTTP status, or -1
     * if no status was received.
     */
    private static InputStream openStream(String url) {
        int errReason = 0;
        int code = -1;
        InputStream input = null;
        try {
            URL requestUrl = new URL(url);

            HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();

            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            connection.setRequestProperty("Charset", "utf-8");

            Logger.info(logTag, "connect...");
            long startTime = System.currentTimeMillis();
            connection.connect();
            Logger.info(logTag, "connect complete->"
                                + (System.currentTimeMillis() - startTime));
            code = connection.getResponseCode();
            if (code == 200) {

                input = connection.getInputStream();
                Logger.info(logTag, "getInputStream ->"
                                    + (System.currentTimeMillis() - startTime));
            } else {
                Logger.error(logTag, "status error----->" + code);
                errReason = 103;
            }

        } catch (SocketException se) {
            se.printStackTrace();
            errReason = 90;
        } catch (SocketTimeoutException sse) {
            sse.printStackTrace();
            errReason = 91;
        } catch (IOException e2) {
            e2.printStackTrace();
            errReason = 92;
        }
        if (errReason != 0) {
            MessageDispatcher.getInstance().dispatch(new ServerMessage(123, errReason, code, null, null, null));
        }
        return input;
    }

    public static boolean isRunning() {
        return running;
    }


    public final void startLoading() {
        running = true;
        this.start();
    }

    @Override
    public void run() {
        // Without a positive room id and a listener, the thread does nothing.
        if (roomId > 0 && listener != null) {
            String enterUrl = "http://enter.showentry.example/?";

            enterUrl += "roomId=" + String.valueOf(roomId);

            enterUrl += "&userId=" + String.valueOf(UserManager.getInstance().getUserId());

            enterUrl += "&platform=" + String.valueOf(2);

            enterUrl += "&softVersion=" + String.valueOf(10027);

            Logger.info(logTag, "url=" + enterUrl);

            InputStream in = openStream(enterUrl);

            if (in != null) {
                RoomSocketInfo response = new RoomSocketInfo();

                int code = ResponseParser.parse(in, response);

                // The parser's return code, the response's own status and message, and the filled
                // response object travel together in one message for listeners to inspect.
                MessageDispatcher.getInstance().dispatch(new ServerMessage(123,
                                code, response.getStatusCode(), response.getMessage(), null, response));

                try {
                    in.close();
                    if (connection != null) {
                        connection.disconnect();
                    }
                    connection = null;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            running = false;
        }
    }

}
