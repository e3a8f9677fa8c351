/*
 * Runs RoomVideoChatLayout mode changes on the handler's thread. Message 1 calls changeRoomMode
 * with arg1, message 2 calls setRoomMode with arg1, message 4 starts recording, and other codes
 * are dropped.
 */
package com.galmeto.meshow.room.mode;

import android.os.Handler;
import android.os.Message;

final class RoomModeHandler extends Handler {

    final RoomVideoChatLayout layout;

    RoomModeHandler(RoomVideoChatLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                layout.changeRoomMode(msg.arg1);
                break;

            case 2:
                layout.setRoomMode(msg.arg1);
                break;

            case 4:
                layout.startRecording();
                break;
        }
    }
}
