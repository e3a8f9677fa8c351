// Stands in for libVLC's IVideoPlayer: the video output's calls back to the player owning the surface.
package org.videolan.libvlc;

import android.view.Surface;

public interface IVideoPlayer {
    int configureSurface(Surface surface, int width, int height, int hal);

    void setSurfaceLayout(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den);

    void eventHardwareAccelerationError();
}
