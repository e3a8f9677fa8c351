/*
 * Owns one room's socket at a time: connect() replaces any earlier socket, onOpened sends the
 * enter-room request and starts a 30-second heartbeat, and every close or error marks the client
 * as needing a reconnect and reports code 201. Each Socket posts its callbacks as SocketEvents to
 * a main-looper Handler, and an event whose socket closeSocket has deactivated is dropped, so only
 * the current socket changes state. dispatch() turns each accepted message into one listener call,
 * or a RoomMessageHistory or MessageDispatcher call, building small models inline and leaving the
 * rest to parser classes. release() and close() both drop the socket; only close() also detaches
 * the listener and clears the reconnect flag.
 */
package com.galmeto.meshow.protocol;

import android.os.Handler;
import android.os.Looper;

import com.galmeto.meshow.http.parser.EnterRoomParser;
import com.galmeto.meshow.http.parser.GiftSendParser;
import com.galmeto.meshow.http.parser.RankListParser;
import com.galmeto.meshow.http.parser.SongListParser;
import com.galmeto.meshow.http.protocol.RoomMessageListener;
import com.galmeto.meshow.parser.AlertParser;
import com.galmeto.meshow.parser.BalanceParser;
import com.galmeto.meshow.parser.ChatMsgParser;
import com.galmeto.meshow.parser.FlyWayParser;
import com.galmeto.meshow.parser.GiftInfoParser;
import com.galmeto.meshow.parser.GiftListParser;
import com.galmeto.meshow.parser.LuckyStarMsgParser;
import com.galmeto.meshow.parser.MessageParser;
import com.galmeto.meshow.parser.RoomMemParser;
import com.galmeto.meshow.parser.TagListParser;
import com.galmeto.meshow.room.ChatRoom;
import com.galmeto.meshow.room.RoomPark;
import com.galmeto.meshow.room.RoomSeat;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.chat.RoomMessageHistory;
import com.galmeto.meshow.room.gift.TimedItem;
import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.ServerMessage;

import java.net.URI;
import java.util.ArrayList;
import java.util.Timer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The room socket: a WebSocket carrying one JSON object per text frame, each with its "MsgTag".
 * Socket events are handed to the main thread, where the state changes and the listener is
 * called; a message for another room, an unknown MsgTag or a non-zero "resultCode" (reported
 * through onError) goes no further.
 */
public final class ChatClient {
    private static final String TAG = "ChatClient";
    private final ChatRoom room;
    private final int roomId;
    /**
     * Every socket callback is posted through this main-looper handler, so state changes caused by
     * the socket happen on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared by close(); while null, dispatch drops every message and close events report
     * nothing.
     */
    private RoomMessageListener listener;
    /**
     * The current socket, replaced on every connect() and marked inactive by closeSocket.
     */
    volatile Socket sender;
    /**
     * CONNECTED only between onOpened and the next closeSocket; send() and isConnected() go by it.
     */
    private ConnectionState state = ConnectionState.NONE;
    /**
     * Set by release() and by every close event, cleared by connect() and close(); callers read it
     * through isReconnectNeeded.
     */
    private boolean reconnectNeeded;
    /**
     * Whether the current attempt follows a drop or release; on open it adds onNetworkConnected,
     * and on a failed attempt onReconnectError.
     */
    private boolean reconnecting;
    /**
     * Timer of the current connection's heartbeat; null whenever no connection is open.
     */
    private Timer heartbeat;

    public ChatClient(ChatRoom room, int roomId) {
        this.room = room;
        this.roomId = roomId;
    }

    public final void setListener(RoomMessageListener listener) {
        this.listener = listener;
    }

    public final void connect(String url) {
        Logger.info(TAG, "connect " + url);
        // Closing first deactivates the previous socket, so its late events cannot touch this
        // connection.
        closeSocket();
        // The flag is copied before it is cleared, so a connect() after release() or after a
        // dropped connection counts as a reconnect.
        reconnecting = reconnectNeeded;
        reconnectNeeded = false;
        // Set before the socket exists, so an immediate failure below is seen by onClosed as a
        // connection that never opened.
        state = ConnectionState.CONNECTING;
        try {
            sender = new Socket(new URI(url));
            // WebSocketClient.connect() returns at once; the outcome arrives later through onOpen,
            // onError or onClose.
            sender.connect();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad URI or a failed start is handled like a close without an exception, on the
            // calling thread rather than posted.
            onClosed(null);
        }
    }

    public final void send(String msg) {
        // Text sent while not CONNECTED is dropped, not queued.
        if (isConnected()) {
            sender.send(msg);
        }
    }

    public final boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    public final boolean isReconnectNeeded() {
        return reconnectNeeded;
    }

    /** Drops the connection and keeps the client for the next connect. */
    public final void release() {
        // The listener stays attached, and the set flag makes the next connect() a reconnect.
        closeSocket();
        reconnectNeeded = true;
    }

    /** Drops the connection for good. */
    public final void close() {
        // Detached first, so the closing below reaches no listener.
        listener = null;
        closeSocket();
        reconnectNeeded = false;
    }

    private void closeSocket() {
        if (heartbeat != null) {
            heartbeat.cancel();
            heartbeat = null;
        }
        if (sender != null) {
            // Marked inactive before close() so the close event that close() causes is ignored by
            // SocketEvent.run.
            sender.active = false;
            sender.close();
        }
        // Set to CLOSED even when there was no socket or timer.
        state = ConnectionState.CLOSED;
    }

    private void onOpened() {
        state = ConnectionState.CONNECTED;
        // The state is set first because send() drops anything while not CONNECTED; the enter-room
        // request is the first frame of every connection.
        send(JsonRequests.buildEnterRoomRequest(roomId));
        heartbeat = new Timer();
        // First beat after 30 s, then every 30 s on the Timer's own thread, until closeSocket
        // cancels it.
        heartbeat.schedule(new HeartbeatTask(this), 30000L, 30000L);
        if (listener != null) {
            listener.onConnected();
            // onNetworkConnected follows onConnected only when this connection replaces a dropped
            // or released one.
            if (reconnecting) {
                listener.onNetworkConnected();
            }
        }
    }

    private void onClosed(Exception error) {
        // Read before closeSocket, which always sets CLOSED.
        boolean wasOpen = state == ConnectionState.CONNECTED;
        closeSocket();
        // Every close, with or without an error, marks the client for reconnecting.
        reconnectNeeded = true;
        if (listener != null) {
            if (error != null) {
                listener.onError(error);
            }
            // Added only for a reconnect attempt that never opened; a drop of an open connection,
            // or a failed first connect, skips it.
            if (!wasOpen && reconnecting) {
                listener.onReconnectError();
            }
            // Code 201 with tag 0 is reported on every close while a listener is attached, after
            // any exception report.
            listener.onError(201, 0);
        }
    }

    /**
     * Reads the user fields shared by the join and leave messages; a missing gender gives 1,
     * missing strings null, other missing numbers 0.
     */
    private static RoomMember member(JSONObject json) {
        RoomMember mem = new RoomMember(json.optInt("userId"), json.optString("nickname", null));
        mem.avatarUrl = json.optString("portrait", null);
        mem.gender = json.optInt("gender", 1);
        mem.richLevel = json.optInt("richLevel");
        mem.actorLevel = json.optInt("actorLevel");
        mem.vipId = json.optInt("vipId");
        mem.guardId = json.optInt("guardId");
        mem.starLevel = json.optInt("starLevel");
        return mem;
    }

    final void dispatch(String text) {
        JSONObject json;
        try {
            // Text that is not a JSON object is logged and dropped.
            json = new JSONObject(text);
        } catch (Exception e) {
            Logger.error(TAG, "not json: " + text);
            return;
        }
        int tag = json.optInt("MsgTag");
        // A message without roomId is taken for any room; one whose roomId differs, e.g. 123 on a
        // client for room 456, is dropped.
        if (listener == null || json.has("roomId") && json.optInt("roomId") != roomId) {
            return;
        }
        // A missing resultCode reads as 0 and counts as success.
        int rc = json.optInt("resultCode");
        if (rc != 0) {
            // A failure reaches the listener with the message's tag and skips that tag's normal
            // handling.
            listener.onError(rc, tag);
            return;
        }
        // Read for every tag; missing keys give 0 and null, and only the cases that use them look
        // at them.
        int userCount = json.optInt("userCount");
        int guestCount = json.optInt("guestCount");
        String content = json.optString("content", null);
        switch (tag) {
            case 10010201: {
                // The room info and the balance are both read from the same object.
                listener.onEnterRoom(new EnterRoomParser(json));
                BalanceParser balance = new BalanceParser(json);
                balance.parse();
                listener.onGetRoomInfo(balance.getLeftMoney());
                break;
            }
            case 10010202: {
                // car stays null when the join message has no car object.
                Car car = null;
                JSONObject carJson = json.optJSONObject("car");
                if (carJson != null) {
                    car = new Car();
                    car.carId = carJson.optInt("carId");
                    car.name = carJson.optString("name", null);
                    car.thumb = carJson.optString("thumb", null);
                }
                // barrage is true only for the value 1.
                listener.onUserIn(member(json), json.optInt("barrage") == 1, car, json.optInt("index"), userCount,
                        guestCount);
                break;
            }
            case 10010203:
                listener.onUserOut(member(json), userCount, guestCount);
                break;
            case 10010204:
                listener.onGuestIn(userCount, guestCount);
                break;
            case 10010205:
                listener.onGuestOut(userCount, guestCount);
                break;
            case 10010206: {
                RoomMemParser parser = new RoomMemParser(json);
                parser.parse();
                listener.onGetRoomMember(parser);
                break;
            }
            case 10010207:
                // The listener gets no data from this message, only the refresh call.
                new GiftListParser(json).parse();
                listener.onRefreshGiftList();
                break;
            case 10010208:
                listener.onSendGift(new GiftSendParser(json));
                // The balance and the gift pop refresh happen only when the reply carries
                // leftMoney.
                if (json.has("leftMoney")) {
                    BalanceParser balance = new BalanceParser(json);
                    balance.parse();
                    listener.onRefreshBalance(balance.getLeftMoney());
                    listener.onGiftPopRefresh(false);
                }
                break;
            case 10010209:
            case 10010221:
            case 10010222: {
                // One parser serves the chat message and both inspector messages; the tag picks
                // the callback.
                MessageParser parser = new MessageParser(json);
                parser.parse();
                if (tag == 10010209) {
                    listener.onSendTxt(parser);
                } else if (tag == 10010221) {
                    listener.onRoomInspectorRemind(parser);
                } else {
                    listener.onRoomInspectorWarning(parser);
                }
                break;
            }
            case 10010210:
            case 10010250:
                // Passed on as raw JSON; RoomStateMessage reads the 10010210 form.
                listener.onSocketMessage(tag, json);
                break;
            case 10010211:
                listener.onSystemNotice(content);
                break;
            case 10010212:
                listener.onRoomNotice(content, json.optString("url", null));
                break;
            case 10010213: {
                // A missing seatList still calls onSeatList, with an empty list.
                ArrayList<RoomSeat> seats = new ArrayList<RoomSeat>();
                JSONArray list = json.optJSONArray("seatList");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    RoomSeat seat = new RoomSeat();
                    seat.setSeatIndex(item.optInt("seatIndex"));
                    seat.setUserId(item.optInt("userId"));
                    seat.setName(item.optString("nickname", null));
                    seat.setAvatar(item.optString("portrait", null));
                    seat.setGender(item.optInt("gender", 1));
                    seat.setJoinTime(item.optLong("joinTime"));
                    seats.add(seat);
                }
                listener.onSeatList(seats);
                break;
            }
            case 10010214: {
                AlertParser parser = new AlertParser(json);
                parser.parse();
                listener.onForceExit(parser.getErrCode(), parser.getTitle(), parser.getDescription(),
                        parser.getConfirm(), parser.getConfirmJump(), parser.getCancel(), parser.getCancelJump());
                break;
            }
            case 10010215:
                listener.onDialog(json.optString("title", null), content, json.optString("positiveStr", null),
                        json.optString("positiveUrl", null));
                break;
            case 10010216:
                listener.onGetSongList(new SongListParser(json));
                break;
            case 10010217:
                listener.onDialogMessage(content);
                break;
            case 10010218:
                listener.onErrorMessage(content);
                break;
            case 10010219:
            case 10010244:
                // Both charge replies carry cost: 10010219 answers a song choice from ChoiceSong,
                // 10010244 an adventure purchase from AdventureActivity.
                listener.onChargeResult(json.optLong("cost"));
                break;
            case 10010220:
                listener.onPrivateText(content);
                break;
            case 10010223:
            case 10010224: {
                ChatMsgParser parser = new ChatMsgParser(json);
                parser.parse();
                // s* is the one who acts, d* the member kicked out (10010223) or banned (10010224).
                if (tag == 10010223) {
                    listener.onRoleChanged(parser.getSender(), parser.getReceiver());
                } else {
                    listener.onUserBanned(parser.getSender(), parser.getReceiver());
                }
                break;
            }
            case 10010225: {
                GiftInfoParser parser = new GiftInfoParser(json);
                parser.parse();
                listener.onGiftWin(parser);
                break;
            }
            case 10010226: {
                FlyWayParser parser = new FlyWayParser(room, json);
                parser.parse();
                // No marquee callback when the parser produced no list.
                if (parser.getMessages() != null) {
                    listener.onMarqueeItems(parser.getMessages());
                }
                break;
            }
            case 10010227: {
                ArrayList<RoomPark> parks = new ArrayList<RoomPark>();
                JSONArray list = json.optJSONArray("parkList");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    RoomPark park = new RoomPark();
                    park.setParkLevel(item.optInt("parkLevel"));
                    park.setCarId(item.optLong("carId"));
                    park.setCarName(item.optString("carName", null));
                    park.setCarType(item.optInt("carType"));
                    park.setCarPicUrl(item.optString("carPicUrl", null));
                    park.setCarThumbUrl(item.optString("carThumbUrl", null));
                    park.setCarStatus(item.optInt("carStatus"));
                    // The park owner comes from the item's userId, read as a long.
                    park.setOwnerId(item.optLong("userId"));
                    park.setUserName(item.optString("nickname", null));
                    park.setParkFlag(item.optInt("parkFlag"));
                    parks.add(park);
                }
                listener.onParkList(parks);
                break;
            }
            case 10010228:
                listener.onRoomConfig(json.optInt("config"));
                break;
            case 10010229:
                listener.onUiTask(json.optInt("taskId"));
                break;
            case 10010233:
                listener.onGetRankData(new RankListParser(json));
                break;
            case 10010243: {
                TagListParser parser = new TagListParser(json);
                parser.parse();
                listener.onGetAdventuresList(parser);
                break;
            }
            case 10010263:
            case 10010264:
                // History pages go to RoomMessageHistory, not the listener, though a listener must
                // still be attached for the message to get this far.
                RoomMessageHistory.onHistoryPage(tag, json);
                break;
            case 10010266: {
                TimedItem item = new TimedItem();
                item.setId(json.optInt("giftId"));
                item.setName(json.optString("giftName", null));
                item.setTime(json.optLong("time"));
                listener.onTimedGift(item);
                break;
            }
            case 10010270: {
                LuckyStarMsgParser parser = new LuckyStarMsgParser(json);
                parser.parse();
                listener.onLuckyStar(parser.getStars());
                break;
            }
            case 10010271:
                listener.onLuckyStarGiftMsg(json.optLong("userId"), json.optString("nickname", null),
                        json.optString("giftName", null));
                break;
            case 10010272:
                listener.onLuckyStarRob(Long.valueOf(json.optLong("userId")), json.optString("nickname", null),
                        json.optInt("giftId"), json.optString("giftName", null), json.optInt("luxury"));
                break;
            default:
                // the reply to the web game registered with 2012 goes on to its page as 2013
                if (tag == room.getPendingRoomCode()) {
                    // The frame's original text is forwarded unchanged as the message text.
                    MessageDispatcher.getInstance().dispatch(new ServerMessage(2013, 0, 0, text, null, null));
                }
                break;
        }
    }

    /** The WebSocket itself; its events run on the main thread while it is the current one. */
    final class Socket extends WebSocketClient {
        /**
         * Cleared by closeSocket; once false, every event this socket has posted or will post is
         * ignored.
         */
        volatile boolean active = true;

        Socket(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            // Callbacks arrive on the library's own thread, so each one becomes a SocketEvent on
            // the main handler instead of touching state here.
            handler.post(new SocketEvent(this, true, null, null));
        }

        @Override
        public void onMessage(String message) {
            handler.post(new SocketEvent(this, false, message, null));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // A close carries no error; its code, reason and remote flag are not kept.
            handler.post(new SocketEvent(this, false, null, null));
        }

        @Override
        public void onError(Exception ex) {
            // An error is handled as a close: whichever of onError and onClose runs first closes
            // the socket, and the other is then dropped as inactive.
            handler.post(new SocketEvent(this, false, null, ex));
        }
    }

    /** One event of a socket: opened, a message, or closed (with the error, if any). */
    final class SocketEvent implements Runnable {
        /**
         * The posting socket, checked when the event runs rather than when it was posted.
         */
        final Socket socket;
        final boolean opened;
        final String message;
        final Exception error;

        SocketEvent(Socket socket, boolean opened, String message, Exception error) {
            this.socket = socket;
            this.opened = opened;
            this.message = message;
            this.error = error;
        }

        @Override
        public void run() {
            // Events from a replaced or closed socket stop here, so a new connection never sees
            // the old one's messages or closes.
            if (!socket.active) {
                return;
            }
            if (opened) {
                onOpened();
            } else if (message != null) {
                dispatch(message);
            } else {
                onClosed(error);
            }
        }
    }
}
