/*
 * Toggles the owning VideoChatPlayer's surface on the handler's thread: message 1 makes it
 * INVISIBLE and message 2 VISIBLE.
 */
package com.galmeto.meshow.room.mode;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SurfaceVisibilityHandler extends Handler {

    final VideoChatPlayer owner;

    SurfaceVisibilityHandler(VideoChatPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The owner's onReset nulls surfaceView, so a message that arrives later changes
                // nothing.
                if (owner.surfaceView != null) {
                    owner.surfaceView.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (owner.surfaceView != null) {
                    owner.surfaceView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
