/*
 * Plays queued marquee items one at a time on a GLSurfaceView. appendItem adds items under lock
 * and re-sorts the queue. Each onDrawFrame shifts the current item left by a fixed step, draws it,
 * and uses its priority to decide whether to start another pass, switch to the next queued item or
 * finish. translateX runs from 1.0 toward endX, which is the item width measured in half-screen
 * widths. The lock serializes the GL thread with callers that append, clear or refresh, and the
 * state listener hears onMarqueeStart and onMarqueeEnd.
 */
package com.galmeto.meshow.room.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MarqueeRenderer implements GLSurfaceView.Renderer, MarqueeRendererApi, ItemUpdateListener {

    private static final String logTag = MarqueeRenderer.class.getSimpleName();
    private static int screenWidth = AppConstants.shortSide;
    private static float clearAlpha = 0.5f;

    private MarqueeStateListener callback;
    /**
     * Pending items, re-sorted by MarqueeItem's natural order after every append; index 0 is
     * always the next item to play.
     */
    private ArrayList<MarqueeItem> items = new ArrayList<>();
    private MarqueeItem currentItem;
    private float translateX = 1.0f;
    private float endX;
    /**
     * Completed passes of the current item, compared with its priority when the priority is 2 to
     * 4.
     */
    private int marqueeCount;

    private Object lock = new Object();

    public MarqueeRenderer(Context context) {
    	if (screenWidth == 0) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * Pops the head of the queue, resets the offset and pass count, and computes endX; it returns
     * null when the queue is empty. Callers hold lock. For example, an item 540 px wide on a 1080
     * px screen gives endX = -540 / 540 - 1 = -2.0, so starting from 1.0 it needs 3.0 / 0.006 =
     * 500 frames to pass.
     */
    private MarqueeItem nextItem() {
        MarqueeItem item = null;
        translateX = 1.0f;
        marqueeCount = 0;
        if (items.size() > 0) {
            item = items.get(0);
            endX = -item.getWidth() / (screenWidth / 2f) - 1;
            Logger.info(logTag, endX + "");
            items.remove(0);
        }
        Logger.verbose(logTag, "getNextItem : " + item);
        return item;
    }

    @Override
	public final void clear() {
        // Releases only the current item; queued items are dropped without release.
        synchronized (lock) {
            Logger.verbose(logTag, "clear");
            if (currentItem != null) {
                currentItem.release();
            }
            currentItem = null;
            endX = -1;
            translateX = 1.0f;
            marqueeCount = 0;
            items.clear();
        }
    }

    @Override
	public final void appendItem(final MarqueeItem item) {
        synchronized (lock) {
            Logger.debug(logTag, ">>appendItem:" + item.toString());
            // Registering as listener lets ThumbDownloadTask report a width change once a
            // thumbnail arrives.
            item.setListener(this);
            Logger.verbose(logTag, "------------------before added------------------");
            for (MarqueeItem i: items) {
                Logger.info(logTag, "|" + i.toString());
            }
            Logger.verbose(logTag, "----------------------------------------------");
            items.add(item);
            // Sorting on each append lets a new item move ahead of older queued ones, depending on
            // MarqueeItem's compareTo.
            Collections.sort(items);
            Logger.verbose(logTag, "------------------after sort------------------");
            for (MarqueeItem i : items) {
                Logger.info(logTag, "|" + i.toString());
            }
            Logger.verbose(logTag, "----------------------------------------------");
        }
    }
    
    @Override
	public final void onItemUpdate(MarqueeItem item, float delta) {
        synchronized (lock) {
            if (currentItem != null) {
                Logger.verbose(logTag, "onUpdate " + item.toString());
                // endX is recomputed from the current item, whichever item reported the change, so
                // a wider current item travels further before it counts as passed.
                endX = -currentItem.getWidth() / (screenWidth / 2f) - 1;
            }
        }
    }

    @Override
	public final void setStateListener(final MarqueeStateListener callback) {
        this.callback = callback;
    }

    @Override
    public final void refreshItems() {
        synchronized (lock) {
            if (currentItem != null) {
                // In the item classes shown, reload only marks the texture stale, so the next draw
                // re-uploads it on the GL thread.
                currentItem.reload();
            }
        }
    }
    
    /**
     * With the 1.0 start, one pass lasts (1.0 - endX) / 0.006 frames.
     */
    private static final float MOVE_STEP = 0.006f;

    @SuppressLint("WrongCall")
	@Override
    public void onDrawFrame(GL10 gl) {
        synchronized (lock) {
            // Read before nextItem may take an item off the queue, so on the frame that starts an
            // item the count still includes that item.
            int currentCount = items.size();
            if (currentCount <= 0 && currentItem == null) {
                return;
            }
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            gl.glLoadIdentity();
            gl.glClearColor(0, 0, 0, clearAlpha);

            if (currentItem == null) {
                currentItem = nextItem();
                Logger.verbose(logTag, ">>>>>>onMarqueeStart:" + currentItem);
                if (translateX == 1.0f && callback!=null) {
                    callback.onMarqueeStart();
                }
            }

            gl.glTranslatef(translateX, 0, 0);
            translateX = translateX - MOVE_STEP;
            currentItem.draw(gl);
            // The priority doubles as the pass count: 0 and 1 play once, 2 to 4 repeat up to that
            // many times, and any other value only logs and never advances.
            final int maxMarqueeCount = currentItem.getPriority();
            // With another item queued, priority 0 hands over as soon as the offset drops below
            // -1.0, before its tail has passed; every other priority waits for endX.
            final float endLine = (maxMarqueeCount == 0) ? -1.0f : endX;
            switch (maxMarqueeCount) {
            case 0:
            case 1:
                if (currentCount > 0) {
                    if ( translateX < endLine) {
                        Logger.verbose(logTag, "valueType 0 move to -1 and show next");
                        currentItem.release();
                        currentItem = nextItem();
                    }
                } else {
                    if (translateX < endX) {
                        Logger.verbose(logTag, "valueType 0 move to end and no more item , >>>>>marquee complete");
                        currentItem.release();
                        currentItem = null;
                        translateX = 1.0f;
                        marqueeCount = 0;
                        endX = -1;
                        if (callback!=null) {
                            callback.onMarqueeEnd();
                        }
                    }
                }
                break;
            case 2:
            case 3:
            case 4:
                // Once the item is past endX, or after its first pass, a queued head with a later
                // time than the current item replaces it at once. Otherwise the item wraps back to
                // 1.0 at endX and counts a pass.
                if (translateX < endLine || marqueeCount > 0) {
                    long time = currentItem.getTime();
                    boolean replaceNext = false;
                    if (currentCount > 0) {
                        long next =  items.get(0).getTime();
                        replaceNext = time < next;
                    }
                    if (replaceNext) {
                        Logger.verbose(logTag, "valueType " + maxMarqueeCount + " was replaced and show next");
                        currentItem.release();
                        currentItem = nextItem();
                    } else {
                        if (translateX < endX) {
                            translateX = 1.0f;
                            marqueeCount++;
                            Logger.verbose(logTag, "valueType " + maxMarqueeCount + " , marqueeCount = " + marqueeCount);
                            // Example: priority 3 with nothing newer queued plays three full
                            // passes, then moves on or ends.
                            if (marqueeCount >= maxMarqueeCount) {
                                if (currentCount > 0) {
                                    Logger.verbose(logTag, "valueType " + maxMarqueeCount
                                            + " move to end and get more item ,and show next");
                                    currentItem.release();
                                    currentItem = nextItem();
                                } else {
                                    Logger.verbose(logTag, "valueType " + maxMarqueeCount
                                            + " move to end and no more item , >>>>>marquee complete");
                                    currentItem.release();
                                    currentItem = null;
                                    translateX = 1.0f;
                                    marqueeCount = 0;
                                    endX = -1;
                                    if (callback!=null) {
                                        callback.onMarqueeEnd();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                Logger.error(logTag, "uncache maxMarqueeCount:" + maxMarqueeCount);
                break;
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.error(logTag, "onSurfaceChanged " + width + "" + height);
        // Only endX values computed after this use the new width; the current endX stays until
        // nextItem or onItemUpdate recomputes it.
        screenWidth = width;
        gl.glOrthof(-width / 2, width / 2, -height / 2, height / 2, 1, -1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        synchronized (lock) {
            if (currentItem != null) {
                currentItem.reload();
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglconfig) {
        Logger.error(logTag, "onSurfaceCreated");
        // Fixed GL state set once per new surface. clearAlpha 0.5 gives a half-transparent clear
        // color.
        gl.glDisable(GL10.GL_DITHER);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        gl.glClearColor(0, 0, 0, clearAlpha);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glPixelStorei(GL10.GL_UNPACK_ALIGNMENT, 2);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
    }
}
