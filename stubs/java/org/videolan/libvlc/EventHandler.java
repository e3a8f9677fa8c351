// Stands in for libVLC's EventHandler: passes player events to the added Handlers as Messages whose
// Bundle holds int "event" and float "data".
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandler {
    static final int MediaPlayerBuffering = 259;
    static final int MediaPlayerPlaying = 260;
    static final int MediaPlayerEndReached = 265;
    static final int MediaPlayerEncounteredError = 266;

    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    public void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    void callback(int event, float data) {
        for (Handler h : handlers) {
            Bundle b = new Bundle();
            b.putInt("event", event);
            b.putFloat("data", data);
            Message msg = Message.obtain();
            msg.setData(b);
            h.sendMessage(msg);
        }
    }
}
