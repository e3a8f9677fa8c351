/*
 * A WebSocket client of the backend stub's room socket that logs into a room as a given user and
 * queues every JSON message it receives. next reads that queue in arrival order and discards any
 * message with a different MsgTag, so a message skipped by one lookup is not available to a later
 * one.
 */
package com.galmeto.meshow.room;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.backend.Backend;
import stub.backend.RoomOps;

/** Another client in a room of the backend stand-in: what it receives, in order. */
final class Viewer extends WebSocketClient {
    /**
     * Filled by onMessage on the socket's thread and drained by next on the test thread.
     */
    final BlockingQueue<JSONObject> got = new LinkedBlockingQueue<>();

    private Viewer() {
        super(URI.create(RoomOps.socketUrl()));
    }

    /** Connected and logged in to the room as the user (its 10010201 reply taken). */
    static Viewer enter(int roomId, int userId) throws Exception {
        Viewer viewer = new Viewer();
        // Blocks until the handshake completes, so the send below goes to an open socket.
        viewer.connectBlocking();
        viewer.send(new JSONObject().put("MsgTag", 10010201).put("roomId", roomId).put("userId", userId)
                .put("token", Backend.state.issueToken(Backend.state.users.get(userId))));
        // Waits for the reply that carries the same tag as the login request, dropping anything
        // queued before it.
        viewer.next(10010201);
        return viewer;
    }

    void send(JSONObject msg) {
        send(msg.toString());
    }

    JSONObject next(int tag) throws Exception {
        // Each poll waits up to 10 s, so the timeout restarts with every message received,
        // including the ones discarded.
        for (JSONObject msg; (msg = got.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (msg.getInt("MsgTag") == tag) {
                return msg;
            }
        }
        throw new AssertionError("no message " + tag);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        try {
            got.add(new JSONObject(message));
        } catch (JSONException e) {
            // A frame that is not JSON raises an exception on the client's thread, not in the
            // test.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
