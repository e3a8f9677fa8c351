/*
 * Mutable settings holder that callers fill through setters and pass to PlayerEngine.initialize,
 * which keeps it and reads it during startup, playback and layout.
 */
package com.galmeto.engine.player;

import android.content.Context;
import android.view.SurfaceHolder;

public final class PlaybackConfig {
    private Context context;
    private SurfaceHolder surfaceHolder;
    private String mediaPath;
    /**
     * Surface width and height form the box that PlayerEngine.setSurfaceLayout fits the video
     * into.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Value 1 makes PlayerEngine.start add the media as audio-only; value 2 makes the engine
     * attach and detach a video surface.
     */
    private int playerType;
    /**
     * Only enableSilent changes this, and only to true; when true, PlayerEngine turns libVLC
     * verbose mode off.
     */
    private boolean silent = false;
    private int networkCaching = 0;
    /**
     * Default true sends PlayerEngine.initialize down the branch that sets hardware acceleration
     * to 0.
     */
    private boolean softwareDecode = true;
    /**
     * PlayerEngine sets the RV16 chroma only when this equals 1.
     */
    private int chromaMode = 0;
    public SurfaceHolder getSurfaceHolder() {

        return surfaceHolder;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setSurfaceWidth(int surfaceWidth) {
        this.surfaceWidth = surfaceWidth;
    }
    public int getPlayerType()
    {
        return playerType;
    }
    public void setSurfaceHeight(int surfaceHeight) {
        this.surfaceHeight = surfaceHeight;
    }

    public Context getContext() {
        return context;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public boolean getSilent() {
        return silent;
    }

    public void enableSilent() {
        this.silent = true;
    }

    public int getNetworkCaching() {
        return networkCaching;
    }

    public boolean getSoftwareDecode() {
        return softwareDecode;
    }

    public int getChromaMode() {
        return chromaMode;
    }
}
