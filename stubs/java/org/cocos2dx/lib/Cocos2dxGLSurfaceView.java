// Stands in for cocos2d-x's Cocos2dxGLSurfaceView, drawing nothing: a gift set on it plays through on the GL
// thread (giftPlayEnded), and uninitRender frees the renderer (renderEnded).
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private Cocos2dxRenderer renderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
        setRenderer(renderer);
    }

    public void setGiftTypeResource(int type, int count, String path) {
        queueEvent(() -> renderer.listener.giftPlayEnded());
    }

    public void uninitRender() {
        renderer.listener.renderEnded();
    }
}
