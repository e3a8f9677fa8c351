// Stands in for libVLC's LibVLC player, without decoding: playIndex reads the item's stream on a thread and
// reports buffering and playing once data comes, end reached at its end (or on stop), error when it cannot be read.
package org.videolan.libvlc;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class LibVLC {
    private final EventHandler eventHandler = new EventHandler();
    private final MediaList mediaList = new MediaList();
    private volatile Thread player;
    private volatile InputStream stream;

    // Decoder and output settings: there is no native decoder here to hand them to.
    public void setHardwareAcceleration(int value) {}
    public void setDevHardwareDecoder(int value) {}
    public void setSubtitlesEncoding(String value) {}
    public void setAout(int value) {}
    public void setTimeStretching(boolean value) {}
    public void setVerboseMode(boolean value) {}
    public void eventVideoPlayerActivityCreated(boolean value) {}
    public void setFrameSkip(boolean value) {}
    public void setDeblocking(int value) {}
    public void setChroma(String value) {}
    public void setNetworkCaching(int value) {}
    public void setHttpReconnect(boolean value) {}
    public void setVout(int value) {}
    public void init(Context context) {}
    /**
     * The surface and its IVideoPlayer are dropped here, so configureSurface and setSurfaceLayout
     * are never called back, unlike libVLC, whose video output calls them on the attached player.
     */
    public void attachSurface(Surface surface, IVideoPlayer player) {}
    public void detachSurface() {}
    public void closeAout() {}

    public static String PathToURI(String path) {
        return path.contains("://") ? path : Uri.fromFile(new File(path)).toString();
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public MediaList getMediaList() {
        return mediaList;
    }

    public void playIndex(int index) {
        final String mrl = mediaList.get(index).mrl;
        halt();
        player = new Thread("LibVLC") {
            @Override
            public void run() {
                play(this, mrl);
            }
        };
        player.start();
    }

    private void play(Thread self, String mrl) {
        int end = EventHandler.MediaPlayerEndReached;
        try (InputStream in = new URL(mrl).openStream()) {
            stream = in;
            boolean playing = false;
            byte[] buf = new byte[8192];
            while (player == self && in.read(buf) >= 0) {
                if (!playing) {
                    playing = true;
                    eventHandler.callback(EventHandler.MediaPlayerBuffering, 100f);
                    eventHandler.callback(EventHandler.MediaPlayerPlaying, 0);
                }
            }
        } catch (IOException e) {
            end = EventHandler.MediaPlayerEncounteredError;
        }
        synchronized (this) {
            if (player == self) {
                player = null;
                eventHandler.callback(end, 0);
            }
        }
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void stop() {
        if (halt()) {
            eventHandler.callback(EventHandler.MediaPlayerEndReached, 0);
        }
    }

    public void destroy() {
        halt();
    }

    private synchronized boolean halt() {
        if (player == null) {
            return false;
        }
        player = null;
        try {
            stream.close();
        } catch (Exception e) {
        }
        return true;
    }
}
