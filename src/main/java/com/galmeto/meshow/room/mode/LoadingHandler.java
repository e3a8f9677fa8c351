/*
 * Relays loading events to a VideoChatPlayer on the handler's thread. Message 1 calls
 * startLoading, message 2 calls stopLoading, and any other message is ignored.
 */
package com.galmeto.meshow.room.mode;

import android.os.Handler;
import android.os.Message;

final class LoadingHandler extends Handler {

    final VideoChatPlayer owner;

    LoadingHandler(VideoChatPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            // loading started
            case 1:
                owner.startLoading();
                break;

            // loading finished
            case 2:
                owner.stopLoading();
                break;
        }
    }
}
