// Stands in for cocos2d-x's Cocos2dxRenderer, drawing nothing; Cocos2dxGLSurfaceView reports the gift's end
// and the renderer's release to its event listener.
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxRenderer implements GLSurfaceView.Renderer {
    Cocos2dxRendererEventListener listener;

    public void setRenderEventListener(Cocos2dxRendererEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    public interface Cocos2dxRendererEventListener {
        void renderEnded();

        void giftPlayEnded();
    }
}
