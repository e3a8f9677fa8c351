/*
 * Process-wide singleton that fans a ServerMessage out to every registered listener. register
 * stores a listener under a fresh random id and returns it for unregister to take later; dispatch
 * posts the message to MessageDispatchHandler, which calls the listeners on its looper thread. The
 * lock guards listeners both here and in that handler.
 */
package com.galmeto.meshow.util;

import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * 消息分发
 *
 */
public final class MessageDispatcher {
    private static MessageDispatcher instance = null;

    Object lock;
    HashMap<String, MessageListener> listeners;
    private final int dispatchWhat;
    private Handler handler;

    private MessageDispatcher() {
        this.lock = new Object();

        this.dispatchWhat = 1;
        this.listeners = new HashMap();
        // The handler is created here, so it binds to the looper of whichever thread first calls
        // getInstance, and listeners run on that thread.
        this.handler = new MessageDispatchHandler(this);
    }

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    /**
     * 生成带连字符的32位随机ID
     *
     * @return ID
     */
    private static String generateId() {

        Random random = new Random(new Date().getTime());
        String res = "";
        for (int i = 0; i < 32; i++) {
            char ch = (char) (random.nextInt() % 16);
            // Values 0 to 9 become '0' to '9' and values 10 to 15 become 'a' to 'f'; for example,
            // 12 gives 'c'.
            if (ch < 10)
                ch += '0';
            else
                ch += 'a' - 10;

            res += ch;
            // A dash after positions 7, 11, 15 and 19 gives groups of 8, 4, 4, 4 and 12
            // characters, 36 in all.
            if ((i == 7) || (i == 11) || (i == 15) || (i == 19)) {
                res += '-';
            }
        }
        return res;
    }

    public final int dispatch(ServerMessage serverMessage) {
        synchronized (this.lock) {
            // Delivery happens later on the handler's thread, not during this call, and the return
            // value is always 0.
            Message message = this.handler.obtainMessage(this.dispatchWhat);
            message.what = this.dispatchWhat;
            message.obj = serverMessage;
            if (this.handler != null) {
                this.handler.sendMessage(message);
            }
            return 0;
        }
    }

    public final String register(MessageListener messageListener) {

        synchronized (this.lock) {

            String id = generateId();

            // 如果重复则重新生成
            while (this.listeners.containsKey(id)) {
                id = generateId();
            }

            ListenerEntry entry = new ListenerEntry(this, id, messageListener);
            this.listeners.put(entry.id, entry.listener);
            return id;
        }
    }

    public final void unregister(String id) {
        synchronized (this.lock) {
            // With an empty map the method returns at once; an unknown id leaves the map
            // unchanged.
            if ((this.listeners == null) || (this.listeners.size() <= 0))
                return;
            this.listeners.remove(id);
        }
    }
}
