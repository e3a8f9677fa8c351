/*
 * Scrolls a row of items right to left across a GLSurfaceView. appendItem places each item at a
 * running pixel offset and extends contentLength, which is counted in half screen widths, the same
 * unit as translateX. onDrawFrame moves translateX left by a fixed step each frame. Once it passes
 * -contentLength, it either restarts for the next repeat or releases the items, resets all offsets
 * and reports the end. The item list and offsets are guarded by lock, and screenWidth from
 * onSurfaceChanged drives the pixel-to-unit conversion.
 */
package com.galmeto.meshow.room.gift;

import android.annotation.SuppressLint;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;

public class MarqueeGlRenderer implements MarqueeRendererApi, ItemUpdateListener {

    private final String logTag = MarqueeGlRenderer.class.getSimpleName();

    private final static float itemGap = 40 * AppConstants.density;

    /**
     * Static, so every renderer shares the width from the latest onSurfaceChanged; pixels divided
     * by half of it give translation units.
     */
    private static float screenWidth;

    private GLSurfaceView surfaceView;

    private MarqueeStateListener stateListener;

    private List<MarqueeItem> items;

    // anim
    private float scrollOffset;                 // position for the next appended item
    /**
     * Starts at 1.0 because translateX starts at 1.0, so a pass travels 1.0 + contentLength units.
     * Example: one 540 px item on a 1080 px screen gives 2.0, which is 3.0 units or 500 frames at
     * scrollSpeed.
     */
    private float contentLength = 1.0f;         // opengl content length
    private final float scrollSpeed = 0.006f;    // moving speed

    /**
     * Current horizontal translation; 1.0 marks the start of a pass and onDrawFrame compares it
     * exactly, so resets must assign 1.0f.
     */
    private float translateX;
    private float clearAlpha = 0;   // clear alpha

    private Object lock = new Object();         // thread lock
    private int repeatCount = 1;                // play count = 1
    private int repeatIndex;                    // current repeat index

    public MarqueeGlRenderer(GLSurfaceView view) {
        super();
        surfaceView = view;
        items = new ArrayList<MarqueeItem>();
        translateX = 1.0f;
        contentLength = 1.0f;
    }

    @Override
    public final void clear() {
        synchronized (lock) {
            Logger.verbose(logTag, "clear");
            if (surfaceView != null) {
                surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            }
            for (MarqueeItem item : items) {
                item.release();
            }
            items.clear();
            scrollOffset = 0;
            contentLength = 1.0f;
            translateX = 1.0f;
        }
    }

    @Override
    public final void appendItem(MarqueeItem item) {
        synchronized (lock) {
            Logger.verbose(logTag, "appendItem:" + item.toString());
            item.setListener(this);
            float itemWidth = item.getWidth();
            Logger.info(logTag, "itemWidth = " + itemWidth);
            // surface size not known yet, fall back to a default width
            if (screenWidth == 0) {
                Logger.error(logTag, "appendItem but width = 0");
                screenWidth = AppConstants.shortSide;
            }
            // The first item after a reset adds its width to the current contentLength. Later
            // items recompute it from scrollOffset, which already holds earlier widths, gaps and
            // any blank added by onDrawFrame. Example with screenWidth 1080 and itemGap 40: a 270
            // px item gives 1.5 and offset 310, and a second 270 px item gives 1 + 580/540, about
            // 2.07.
            if (scrollOffset == 0) {
                contentLength += itemWidth / (screenWidth / 2f);
            } else {
                contentLength = 1.0f + (scrollOffset + itemWidth) / (screenWidth / 2f);
            }
            Logger.info(logTag, "oglEnd = " + contentLength);
            item.setPosition(scrollOffset);
            // Advancing past the item plus the gap lets the next append start there; the trailing
            // gap is not counted in contentLength.
            scrollOffset += itemGap + itemWidth;
            items.add(item);
            if (items.size() > 0 && surfaceView != null) {
                surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }
        }
    }

    @Override
    public final void onItemUpdate(MarqueeItem item, float change) {
        Logger.verbose(logTag, change + " onUpdate " + item.toString());
        synchronized (lock) {
            boolean updating = false;   // set true after found the item
            float nextPos = 0;
            for (MarqueeItem m : items) {
                if (!updating && m.equals(item)) {
                    updating = true;
                    nextPos = m.getPosition() + m.getWidth() + itemGap;
                    continue;
                }
                if (updating) {
                    m.setPosition(nextPos);
                    nextPos += m.getWidth() + itemGap;
                }
            }
            scrollOffset += change;
            contentLength += change / (screenWidth / 2f);
        }
    }

    @Override
    public final void setStateListener(MarqueeStateListener listener) {
        stateListener = listener;
    }

    @Override
    public final void refreshItems() {
        synchronized (lock) {
            for (MarqueeItem m : items) {
                m.reload();
            }
        }
    }

    @Override
    @SuppressLint("WrongCall")
    public void onDrawFrame(GL10 gla) {
        synchronized (lock) {
            gla.glClear(GL10.GL_COLOR_BUFFER_BIT);
            gla.glLoadIdentity();
            gla.glClearColor(0, 0, 0, clearAlpha);

            if (items.size() > 0) {

                // Fires only on the first frame of a run, since translateX is exactly 1.0 there
                // and repeatIndex is 0 only on the first pass.
                if (translateX == 1.0f && repeatIndex == 0 && stateListener != null) {
                    stateListener.onMarqueeStart();
                }

                gla.glTranslatef(translateX, 0, 0);     //default translate

                //update offset
                translateX -= scrollSpeed;

                // finished one time
                if (-translateX > contentLength) {
                    // goto next play
                    if (repeatIndex < repeatCount - 1) {
                        ++repeatIndex;
                        if (stateListener != null) {
                            stateListener.onMarqueeRepeat(repeatIndex);
                        }
                        translateX = 1.0f;
                    } else {
                        // finished this drawing, reset surface and clear data set
                        if (surfaceView != null) {
                            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                        }
                        if (stateListener != null) {
                            stateListener.onMarqueeEnd();
                        }
                        // After this reset the draw loop below has nothing to draw, and the blank
                        // step sees scrollOffset 0 and translateX 1.0, giving blankX 0.
                        for (MarqueeItem item : items) {
                            item.release();
                        }
                        items.clear();
                        scrollOffset = 0;
                        contentLength = 1.0f;
                        translateX = 1.0f;
                        repeatIndex = 0;
                    }
                }

                for (MarqueeItem item : items) {
                    item.draw(gla);
                }

                // single play: extend the content when blank space appears after the last item
                if (repeatCount == 1) {
                    // Example: scrollOffset 324 px (screenWidth 1080) and translateX -0.8 give
                    // blankWidth 0.6 and blankX 1.2. That adds 648 px to scrollOffset, so a later
                    // append starts past the blank and its contentLength includes the blank.
                    float blankWidth = scrollOffset / (screenWidth / 2f);
                    float blankX = 1.0f - translateX - blankWidth;
                    // Positive blankX means the screen's right edge has moved past the last
                    // reserved offset, so the offset is moved up to that edge.
                    if (blankX > 0) {
                        scrollOffset += blankX * screenWidth / 2f;
                    }
                }
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gla, int width, int height) {
        Logger.error(logTag, "onSurfaceChanged " + width + " x " + height);
        screenWidth = width;
        gla.glOrthof(-width / 2, width / 2, -height / 2, height / 2, 1.0f, -1.0f);
        gla.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gla.glMatrixMode(GL10.GL_PROJECTION);
        gla.glLoadIdentity();
        synchronized (lock) {
            for (MarqueeItem item : items) {
                item.reload();
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gla, EGLConfig cfg) {
        Logger.error(logTag, "onSurfaceCreated");
        gla.glDisable(GL10.GL_DITHER);
        gla.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        gla.glClearColor(0, 0, 0, clearAlpha);
        gla.glShadeModel(GL10.GL_SMOOTH);
        gla.glPixelStorei(GL10.GL_UNPACK_ALIGNMENT, 2);
        gla.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
    }

}
