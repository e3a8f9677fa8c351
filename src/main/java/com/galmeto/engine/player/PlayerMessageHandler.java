/*
 * Runs on the thread of the Looper it was created on and turns engine messages into PlayerListener
 * codes. A message whose what is -1 carries a SizeInfo from PlayerEngine.setSurfaceLayout and is
 * forwarded as code 3. Any other message is read as a libVLC event: the Bundle's int "event"
 * selects the listener code, and some events add the Bundle's "data" value as the first payload.
 */
package com.galmeto.engine.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class PlayerMessageHandler extends Handler {
    /**
     * A weak reference lets the engine be collected while messages are still queued, so every
     * branch checks for null.
     */
    public WeakReference<PlayerEngine> playerRef;

    public PlayerMessageHandler(PlayerEngine engine) {
        playerRef = new WeakReference<PlayerEngine>(engine);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (playerRef != null) {
                PlayerEngine player = playerRef.get();
                if (msg.what == -1) {
                    Log.e("VideoSizeChanged", "size change " + "VideoSizeChanged");
                    if (player != null && player.listener != null) {
                        Log.e("VideoSizeChanged", "size change " + "success");
                        player.listener.onPlayMessage(3, msg.obj, null);
                    }
                } else {
                    // A Bundle without an event key reads as 0 and falls through to the default
                    // case.
                    Bundle b = msg.getData();
                    if (b == null) {
                        return;
                    }
                    // libvlc 事件码
                    switch (b.getInt("event")) {
                        case 260:
                            if (player != null && player.listener != null) {
                                player.listener.onPlayMessage(4, null, null);
                            }
                            break;
                        case 266:
                            if (player != null && player.listener != null) {
                                player.listener.onPlayMessage(1, null, null);
                            }
                            break;
                        case 265:
                            if (player != null && player.listener != null) {
                                player.listener.onPlayMessage(2, null, null);
                            }
                            break;
                        case 259:
                            if (player != null && player.listener != null) {
                                // Code 5 here carries a float payload, the same shape that
                                // PlayerEngine.onBufferProgress sends.
                                float value = b.getFloat("data");
                                player.listener.onPlayMessage(5, value, null);
                            }
                            break;
                        case 267:
                            if (player != null && player.listener != null) {
                                // The time arrives as a long and is boxed as the payload.
                                long currentTime = b.getLong("data");
                                player.listener.onPlayMessage(6, currentTime, null);
                            }
                            break;
                        case 12288:
                            if (player != null && player.listener != null) {
                                player.listener.onPlayMessage(7, null, null);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
