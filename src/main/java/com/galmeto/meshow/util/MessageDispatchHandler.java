/*
 * Handler owned by MessageDispatcher that passes the ServerMessage in each message's obj to every
 * registered listener, holding the dispatcher's lock so that register and unregister can't change
 * the map mid-loop.
 */
package com.galmeto.meshow.util;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.Map;

final class MessageDispatchHandler
        extends Handler {
    final MessageDispatcher md;

    MessageDispatchHandler(MessageDispatcher dispatcher) {
        this.md = dispatcher;
    }


    public final void dispatchMessage(Message message) {
        // Only what 1, the value dispatch uses, is handled; because dispatchMessage is overridden,
        // other messages and handleMessage are never reached.
        if (message.what == 1)
            synchronized (this.md.lock) {
                if (!(this.md.listeners.isEmpty()))
                    for (Iterator iterator = md.listeners.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ((MessageListener) entry.getValue()).onMessage((ServerMessage) message.obj);
                    }
            }
    }
}
