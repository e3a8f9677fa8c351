/*
 * A GLSurfaceView renderer that also takes marquee items, clearing, reloading and state callbacks.
 */
package com.galmeto.meshow.room.gift;

import android.opengl.GLSurfaceView;

public interface MarqueeRendererApi extends GLSurfaceView.Renderer {
    void clear();
    public void appendItem(MarqueeItem item);
    void setStateListener(MarqueeStateListener listener);
    void refreshItems();
}
