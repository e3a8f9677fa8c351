/*
 * Wraps one libVLC instance that plays a single media path, and turns its callbacks into numeric
 * codes for a PlayerListener. The expected order is initialize with a PlaybackConfig, an optional
 * setVideoSurface, then start, stop and release. Because stop clears the config, later start,
 * surface and layout calls do nothing until initialize runs again. libVLC events reach the
 * registered PlayerMessageHandler, which forwards them to the listener, and layout changes travel
 * through the same handler as a SizeInfo message. Buffer progress passed to onBufferProgress is
 * also watched for repeated full-buffer reports, which are reported as a network block.
 */
package com.galmeto.engine.player;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcUtil;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaList;
import org.videolan.libvlc.NativeCrashHandler;

public final class PlayerEngine implements IVideoPlayer {
    private final String tag = "PlayerEngine";
    /**
     * Time in ms of the previous 100 percent buffer report; 0 means there has been none since
     * start.
     */
    private long lastPlaybackTime = 0;
    /**
     * Counts full-buffer reports that arrive within 20 seconds of the report before them.
     */
    private int blockCount = 0;
    private LibVLC libVlc;
    private PlaybackConfig config;
    private EventHandler eventHandler;


    /**
     * Package-visible so PlayerMessageHandler can read it; while it is null, reports are dropped.
     */
    PlayerListener listener = null;

    @Deprecated
    public static int getPlayerVersion() {
        return 0;
    }

    /**
     * 在不需要使用PlayerEngine时，必须调用这个方法释放资源，否则会占用内存
     */
    public void release() {
        // The handler is detached before libVLC is torn down, so that libVLC events stop reaching
        // the listener first.
        if (eventHandler != null) {
            eventHandler.removeHandler(messageHandler);
        }
        if (libVlc != null) {
            libVlc.stop();
            libVlc.detachSurface();
            libVlc.closeAout();
            libVlc.getMediaList().clear();
            libVlc.destroy();
            // Nulling the field makes a second release skip the teardown.
            libVlc = null;
        }
    }

    /**
     * 缓存进度回调
     *
     * @param value
     */
    public void onBufferProgress(float value) {
        // Progress is forwarded as code 5 before the block check runs.
        if (listener != null) {
            listener.onPlayMessage(5, value, null);
        }
        // 20秒内多次缓存到100时视为网络卡顿
        if (value >= 100) {
            long cuttentTime = System.currentTimeMillis();
            // Worked case: reports at 0 s, 5 s and 12 s. The first only stores the time, the
            // second raises blockCount to 1 and the third to 2, which sends code 8 and resets the
            // count. A gap of more than 20 s resets the count to 0.
            if (lastPlaybackTime == 0) {
                lastPlaybackTime = cuttentTime;
            } else {
                if ((cuttentTime - lastPlaybackTime) > 20 * 1000) {
                    blockCount = 0;
                } else {
                    blockCount++;
                }
                lastPlaybackTime = cuttentTime;
                // The count is reset only when a listener receives code 8.
                if (blockCount >= 2) {
                    if (listener != null) {
                        Log.e(tag, "network is block!!");
                        listener.onPlayMessage(8, null, null);
                        blockCount = 0;
                    }
                }
            }
        }
    }

    public void setVideoSurface(Surface surface) {
        if (libVlc != null) {
            // Only player type 2 gets a surface; every other type leaves libVLC without one.
            if (config != null && config.getPlayerType() == 2) {
                libVlc.attachSurface(surface, this);
            }
        }
    }

    public void initialize(PlaybackConfig config) {
        if (config == null) {
            return;
        }
        try {
            // Dropping any previous instance first lets initialize be called again on the same
            // engine.
            release();
            libVlc = new LibVLC();
            eventHandler = libVlc.getEventHandler();
            this.config = config;
            if (config.getSoftwareDecode()) {
                libVlc.setHardwareAcceleration(0);
            } else {
                libVlc.setHardwareAcceleration(-1);
                libVlc.setDevHardwareDecoder(-1);
            }

            libVlc.setSubtitlesEncoding("");
            libVlc.setAout(2);
            libVlc.setTimeStretching(false);
            if (config.getSilent()) {
                libVlc.setVerboseMode(false);
            } else {
                libVlc.setVerboseMode(true);
            }
            libVlc.eventVideoPlayerActivityCreated(true);
            libVlc.setFrameSkip(true);
            libVlc.setDeblocking(1);
            if (config.getChromaMode() == 1) {
                libVlc.setChroma("RV16");
            }
            libVlc.setNetworkCaching(config.getNetworkCaching());
            libVlc.setHttpReconnect(true);
            // The crash listener is registered on the shared handler instance each time initialize
            // runs.
            NativeCrashHandler.getInstance().setOnNativeCrashListener(crashListener);
            if (LibVlcUtil.isGingerbreadOrLater()) {
                libVlc.setVout(2);
            } else {
                libVlc.setVout(0);
            }
            // All settings above are applied before init, which receives the config's context.
            libVlc.init(config.getContext());
            // Events are forwarded only once this line is reached, so an exception earlier in the
            // block leaves no handler attached.
            eventHandler.addHandler(messageHandler);
        } catch (Exception e) {
            // Errors are logged and not rethrown, so a caller cannot tell from the return whether
            // setup worked.
            Log.e(tag, e.toString() + "Error creating player!");
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (config != null) {
            // Player type 1 adds the media as audio-only.
            boolean isAudioOnly = config.getPlayerType() == 1;
            // Resetting the block counters keeps buffer reports from an earlier run from counting
            // toward a network block.
            blockCount = 0;
            lastPlaybackTime = 0;
            MediaList list = libVlc.getMediaList();
            // Clearing first leaves a single media in the list, so the index below is 0.
            list.clear();
            list.add(new Media(libVlc, LibVLC.PathToURI(config.getMediaPath())), isAudioOnly);
            int index = list.size() - 1;
            libVlc.playIndex(index);
            Log.i(tag, "Start PlayerEngine is success!!");
        }
    }

    public void stop() {
        // Reads libVlc and config, so it expects initialize to have run.
        if (libVlc.isPlaying()) {
            libVlc.stop();
            if (config.getPlayerType() == 2) {
                libVlc.detachSurface();
            }
        }
        // With the config gone, start, setVideoSurface and setSurfaceLayout become no-ops until
        // initialize is called again.
        config = null;
        Log.i(tag, "Stop PlayerEngine is success!!");
    }

    @Override
    public int configureSurface(Surface surface, int width, int height, int hal) {
        Log.d(tag, "configureSurface: width = " + width + ", height = " + height + "   hal = " + hal);
        // Returns -1 on Ice Cream Sandwich or later or when there is no surface, 0 for a zero-area
        // size, and 1 after sizing the config's holder.
        if (LibVlcUtil.isICSOrLater() || surface == null)
            return -1;

        if (width * height == 0)
            return 0;

        // A nonzero hal value is passed to the holder as its pixel format.
        if (hal != 0)
            config.getSurfaceHolder().setFormat(hal);

        Log.d(tag, "---------------configureSurface end!");
        config.getSurfaceHolder().setFixedSize(width, height);
        return 1;
    }


    public void detachVideoSurface() {
        if (libVlc != null) {
            libVlc.detachSurface();
        }
    }

    /**
     * Field initializers run at construction, so the handler and the crash listener exist before
     * initialize uses them.
     */
    private Handler messageHandler = new PlayerMessageHandler(this);

    private NativeCrashHandler.OnNativeCrashListener crashListener = new CrashListener(this);

    @Override
    public void setSurfaceLayout(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
        if (config != null) {
            int surfaceWidth = config.getSurfaceWidth();
            int surfaceHeight = config.getSurfaceHeight();
            SizeInfo sizeInfo = new SizeInfo(this);
            sizeInfo.videoHeight = height;
            sizeInfo.videoWidth = width;
            // The smaller ratio scales the full frame so that the visible area fits the surface.
            // Example: a 1080x1920 surface with a 1920x1080 frame gives ratios 0.5625 and about
            // 1.78, so the display is ceil(1920*0.5625+0.5)=1081 wide by ceil(1080*0.5625+0.5)=608
            // high.
            double sufW_div_visW = (double) surfaceWidth / visible_width;
            double sufH_div_visH = (double) surfaceHeight / visible_height;
            if (sufW_div_visW > sufH_div_visH) {
                sizeInfo.displayHeight = (int) Math.ceil((height * sufH_div_visH + 0.5));
                sizeInfo.displayWidth = (int) Math.ceil((width * sufH_div_visH + 0.5));
            } else {
                sizeInfo.displayHeight = (int) (Math.ceil(height * sufW_div_visW + 0.5));
                sizeInfo.displayWidth = (int) (Math.ceil(width * sufW_div_visW + 0.5));
            }

            Message msg = new Message();
            msg.what = -1;
            msg.obj = sizeInfo;
            // Pending size messages are removed first, so only the newest layout reaches the
            // listener when changes arrive faster than the handler runs.
            messageHandler.removeMessages(-1);
            messageHandler.sendMessage(msg);
            Log.e(tag, "size change" + " width = " + width + " height = " + height + "  visible_width=" + visible_width + " visible_height=" + visible_height + "  surfaceHeight=" + surfaceHeight + "  surfaceWidth=" + surfaceWidth);
            Log.e(tag, "size change " + "setSurfaceLayout");
        }
    }

    // empty
    @Override
    public void eventHardwareAccelerationError() {
    }

}
