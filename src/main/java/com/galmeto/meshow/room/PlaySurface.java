/*
 * Shows a slideshow of photos on a SurfaceView, each photo slowly zooming and then cross-fading
 * into the next. onMessage takes a URL list (type 10004003, matching userId), marks URLs already
 * cached under AppConstants.pictureCacheDir as prepared and queues downloads for the rest, then
 * adds each finished download (type 202). Once something is prepared, or the surface is created or
 * resized, a slideMessageId message is queued on handler. drawFrame decodes bitmaps in turn
 * through loadNextBitmap, draws and animates them under lock, and requeues that message every 20
 * ms while running.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.http.download.DownloadManager;
import com.galmeto.meshow.http.download.DownloadTask;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

import java.io.File;
import java.util.ArrayList;

public class PlaySurface extends SurfaceView implements SurfaceHolder.Callback, MessageListener {
    private final String tag = PlaySurface.class.getSimpleName();
    private Context context;
    private boolean running;
    /**
     * Used only when onMessage schedules the first frame, as the minimum gap since lastSlideTime;
     * the fade timing lives in drawFrame.
     */
    private final long slideInterval = 2500; // 轮播图时间 2.5s
    /**
     * Milliseconds the current photo has been in front; drawFrame adds at most 50 per frame and
     * resets it to 0 when the next photo takes over.
     */
    private long transitionTime;
    
    /**
     * allPhotos is filled once, from the first non-empty URL list. preparedPhotos holds the URLs
     * whose cache files exist, and loadNextBitmap cycles through it by slideIndex.
     */
    private ArrayList<String> allPhotos;
    private ArrayList<String> preparedPhotos;
    private long lastSlideTime;
    private final int slideMessageId = 1;

    private int userId;
    private boolean surfaceReady;
    /**
     * Every path that starts frames checks hasMessages first, and drawFrame removes before
     * requeueing, so only one slideMessageId message waits at a time.
     */
    private final Handler handler = new PlaySurfaceHandler(this);

    private int slideIndex;
    /**
     * currentBitmap is on screen and nextBitmap is faded in over it. The src rects crop each
     * bitmap to the surface aspect; the dst rects start at the surface bounds and grow through
     * moveRect.
     */
    private Bitmap currentBitmap;
    private Rect currentSrc;
    private RectF currentDst;
    private Bitmap nextBitmap;
    private Rect nextSrc;
    private RectF nextDst;

    private long lastFrameTime;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Held by drawFrame for the whole frame, including the bitmap swap and the requeue.
     */
    private Object lock;
    private RoomMarker roomMarker;
    private SurfaceHolder.Callback callback;

    /**
     * Shared by all instances; drawFrame sets or clears the color filter before every drawBitmap,
     * so a filter from an earlier frame is never reused by mistake.
     */
    private static final Paint paint;
    static {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    /**
     * Static, so all PlaySurface instances share these two; in moveRect, x weights the vertical
     * growth and y the horizontal.
     */
    private static final Point3F currentOffset = new Point3F();
    private static final Point3F nextOffset = new Point3F();

    private int videoWidth;
    private int videoHeight;

    public PlaySurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        running = true;
        if (!this.isInEditMode()) {
            SurfaceHolder holder = getHolder();
            holder.setFormat(PixelFormat.RGBX_8888);
            holder.addCallback(this);
            lock = new Object();
            this.context = context;
        }
    }

    public PlaySurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.RGBX_8888);
        holder.addCallback(this);
        lock = new Object();
        running = true;
        this.context = context;
    }

    public PlaySurface(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.RGBX_8888);
        holder.addCallback(this);
        lock = new Object();
        running = true;
        this.context = context;
    }

    /**
     * Returns the largest power of two that keeps the decoded image at least as large as the
     * surface on both sides, using the bounds from the inJustDecodeBounds pass. For example, with
     * a 1080×720 surface and a 4000×3000 image, 2000×1500 still covers the surface but 1000×750 is
     * too narrow, so the result is 2. An image smaller than the surface on both sides keeps 1.
     */
    private int calculateSampleSize(BitmapFactory.Options options) {
        int stepDivider = 2;
        int sampleSize = 1;

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        
        Logger.info(tag, "bitmap size:" + imageWidth + " x " + imageHeight);
        Logger.info(tag, "surface size:" + surfaceWidth + " x " + surfaceHeight);
        if (surfaceWidth <= imageWidth || surfaceHeight <= imageHeight) {
            // 每次减半，直到再减半会小于画面尺寸为止
            while (imageWidth / sampleSize / stepDivider >= surfaceWidth
                    && imageHeight / sampleSize / stepDivider >= surfaceHeight) {
                sampleSize *= stepDivider;
            }

            Logger.info(tag, "after while ,sampleSize = " + sampleSize);
        }
        return sampleSize;
    }

    /**
     * Only stored here; onMeasure reads these values, so they apply at the next measure pass.
     */
    public final void setVideoSize(int videoWidth, int videoHeight) {
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
    }

    @Override
    public final void onMessage(ServerMessage message) {

        Logger.info(tag, "onMsg->" + message.toString());
        // Only types 10004003 and 202 are acted on; all others are just logged.
        switch (message.getType()) {
        case 10004003:
            // A list for another userId is ignored; rc must be 0 and the payload an ArrayList of
            // URL strings.
            if (this.userId == message.getLParam()) {
                int rc = message.getRc();
                Logger.info(tag, "onMsg:10004003->" + message.getLParam() + ",rc=" + rc
                        + ",mUserid = " + userId);
                if (rc == 0) {
                    if (message.getObject() != null && (message.getObject() instanceof ArrayList<?>)) {
                        @SuppressWarnings("unchecked")
                        ArrayList<String> arrayList = (ArrayList<String>) message.getObject();
                        if (arrayList.size() == 0) {
                            Logger.error(tag, "get photoData ok but no photo data 22222");
                            break;
                        }
                        // The first list is copied and the caller's list is cleared. Later lists
                        // leave allPhotos unchanged but still rebuild preparedPhotos from it.
                        if (allPhotos == null) {
                            allPhotos = new ArrayList<String>(arrayList);
                            arrayList.clear();
                        }

                        if (allPhotos.size() > 0) {
                            // Rebuilt in allPhotos order. A cache file counts as ready only when
                            // no download of that URL is running, and a missing file is enqueued
                            // unless it is already downloading.
                            preparedPhotos = new ArrayList<String>();
                            for (String imageUrl : allPhotos) {
                                boolean isDownLoaded = false;

                                if (TextUtils.isEmpty(imageUrl)) {
                                    continue;
                                }
                                boolean isDownloading = DownloadManager.getInstance().isDownloading(imageUrl);
                                // The file name is the URL's String.hashCode, the same path the
                                // DownloadTask writes to and loadNextBitmap decodes.
                                String localFile = AppConstants.pictureCacheDir + imageUrl.hashCode();
                                File file = new File(localFile);
                                if (!isDownloading && file.exists()) {
                                    isDownLoaded = true;
                                } else if (!isDownloading) {
                                    DownloadTask task = new DownloadTask(imageUrl, localFile);
                                    DownloadManager.getInstance().enqueue(task);
                                }

                                if (isDownLoaded) {
                                    preparedPhotos.add(imageUrl);
                                }
                            }
                        }
                        if (preparedPhotos != null && preparedPhotos.size() > 0) {
                            long currentTime = System.currentTimeMillis();
                            if (!handler.hasMessages(slideMessageId)) {
                                // Starts frames now if the last slide was more than 2500 ms ago,
                                // otherwise after the remaining time: a slide 1000 ms ago gives a
                                // 1500 ms delay.
                                if (currentTime - lastSlideTime > slideInterval) {
                                    handler.sendEmptyMessage(slideMessageId);
                                } else {
                                    handler.sendEmptyMessageDelayed(slideMessageId, slideInterval - currentTime
                                            + lastSlideTime);
                                }
                            }
                        }
                    } else {
                        Logger.error(tag, "get photoData ok but  photo data illegal");
                    }
                } else {
                    Logger.error(tag, "get photoData failed:" + rc);
                }
            }
            break;
        case 202:
            int rc = message.getRc();
            
            if (rc != 0) {
                Logger.error(tag, "download failed:" + rc);
            } else {
                
                // Download results that arrive before any URL list are dropped.
                if (allPhotos == null || preparedPhotos == null) {
                    Logger.error(tag, "mAllPhotos = " + allPhotos);
                    Logger.error(tag, "mPreparedBitmap = " + preparedPhotos);
                    return;
                }
                DownloadTask task = (DownloadTask) message.getObject();

                String url = task.getUrl();
                // Only URLs from allPhotos are added, each once. The first success starts frames;
                // later ones simply join the rotation.
                if (allPhotos.contains(url) && !preparedPhotos.contains(url)) {
                    preparedPhotos.add(url);

                    if (preparedPhotos.size() == 1) // 至少有一张成功了
                    {
                        long currentTime = System.currentTimeMillis();
                        if (!handler.hasMessages(slideMessageId)) {
                            if (currentTime - lastSlideTime > slideInterval) {
                                handler.sendEmptyMessage(slideMessageId);
                            } else {
                                handler.sendEmptyMessageDelayed(slideMessageId, slideInterval - currentTime + lastSlideTime);
                            }
                        }
                    }

                }
            }
            break;
        default:
            break;
        }
    }

    
    /**
     * Decodes preparedPhotos[slideIndex] from the cache, downsampled and then scaled to cover the
     * surface, and advances slideIndex with wrap-around. Returns null, with slideIndex unchanged,
     * when nothing is prepared, the index is out of range, decoding fails or memory runs out.
     */
    private Bitmap loadNextBitmap() {
        Bitmap bitmap = null;
        if (null == preparedPhotos || preparedPhotos.size() <= 0) {
            return null;
        }
        if (slideIndex < 0 || slideIndex >= preparedPhotos.size()) {
            Logger.error(tag, "mLastSlideIdx:" + slideIndex + " >" + preparedPhotos.size());
            return null;
        }

        String path = AppConstants.pictureCacheDir + preparedPhotos.get(slideIndex).hashCode();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the sample size is chosen before any pixels
        // are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options);
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                Logger.error(tag, "decode failed:" + path);
                return null;
            }

            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            float ratio = bw / surfaceWidth;
            float ratio1 = bh / surfaceHeight;
            Logger.info(tag, bw + "x" + bh + " --" + surfaceWidth + "x" + surfaceHeight);
            // 只有图片宽高都小于画面时才不缩放
            if (!(bw < surfaceWidth) || !(bh < surfaceHeight)) {
                int nw, nh;
                // Scales by the smaller ratio, so one side matches the surface and the other
                // overflows. For example, 2000×1500 onto 1080×720 gives ratios 1.85 and 2.08, so
                // the result is 1080 × (1500/1.85 ≈ 810).
                if (ratio > ratio1) {
                    nh = surfaceHeight;
                    ratio = bh / surfaceHeight;
                    nw = (int) (bw / ratio);
                } else {
                    nw = surfaceWidth;
                    ratio = bw / surfaceWidth;
                    nh = (int) (bh / ratio);
                }
                Logger.info(tag, "reSizeBitmap:" + bw + " x " + bh + "->" + nw + " x " + nh);
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) nw, (int) nh, true);
            }
        } catch (OutOfMemoryError e) {
            Logger.error(tag, "" + e.getMessage());
            e.printStackTrace();
            if (roomMarker != null) {
                RoomMarker marker = roomMarker;
            }
            return null;
        }
        // With only one prepared photo the index stays at 0, so the same file is decoded every
        // time.
        slideIndex++;
        if (slideIndex >= preparedPhotos.size()) {
            slideIndex = 0;
        }
        return bitmap;
    }

    public final boolean isSurfaceReady() {
        return surfaceReady;
    }

    /**
     * Over transitionTime, 0–2000 ms shows only the current photo. From 2000 to 4000 ms the next
     * photo is drawn over it at alpha (t−2000)/2000. At 4000 ms the next photo becomes current and
     * the clock restarts. If no next photo decodes, the current bitmap is reused as next.
     */
    public final void drawFrame() {
        
        Rect currentSurfaceFrame = getHolder().getSurfaceFrame();
        Paint p = paint;
        synchronized (lock) {
            SurfaceHolder holder = getHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    long currentFrameTime = SystemClock.uptimeMillis();
                    long elapsedTime = currentFrameTime - lastFrameTime;
                    // Caps the step at 50 ms, so a stall, or the first frame (when lastFrameTime
                    // is 0), cannot jump the fade or zoom ahead.
                    if (elapsedTime > 50) {
                        elapsedTime = 50;
                    }
                    transitionTime += elapsedTime;
                    lastFrameTime = currentFrameTime;

                    int width = currentSurfaceFrame.width();
                    int height = currentSurfaceFrame.height();

                    if (currentBitmap == null) {
                        currentBitmap = loadNextBitmap();
                        if (currentBitmap != null) {
                            currentSrc = computeFitRect(currentBitmap.getWidth(), currentBitmap.getHeight(), width,
                                    height);
                            currentDst = new RectF();
                            currentDst.right = width;
                            currentDst.bottom = height;
                            currentOffset.setPosition((float) Math.random(), (float) Math.random());
                        }
                    }
                    if (nextBitmap == null) {
                        nextBitmap = loadNextBitmap();
                        if (nextBitmap == null) {
                            nextBitmap = currentBitmap;
                        }
                        if (nextBitmap != null) {
                            nextSrc = computeFitRect(nextBitmap.getWidth(), nextBitmap.getHeight(), width, height);
                            nextDst = new RectF();
                            nextDst.right = width;
                            nextDst.bottom = height;
                            nextOffset.setPosition((float) Math.random(), (float) Math.random());
                        }
                    }

                    if (currentBitmap != null) {
                        if (transitionTime > 2000) {
                            // For example, a transitionTime of 3000 gives alpha 0.5, which makes a
                            // filter color with alpha 127.
                            float alpha = (transitionTime - 2000f) / 2000f;

                            p.setColorFilter(null);
                            canvas.drawBitmap(currentBitmap, currentSrc, currentDst, p);
                            if (alpha < 1.0f) {
                                int color = Color.argb((int) (alpha * 255), 0, 0, 0);
                                // DST_IN with a black source keeps the bitmap's pixels scaled by
                                // the source alpha, which fades the next photo in.
                                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color,
                                        PorterDuff.Mode.DST_IN);
                                p.setColorFilter(colorFilter);
                            }
                            canvas.drawBitmap(nextBitmap, nextSrc, nextDst, p);
                            moveRect(nextDst, nextOffset, elapsedTime);

                            if (alpha >= 1.0f) {
                                currentSrc = nextSrc;
                                // next may be the same object as current when it was reused, so
                                // current is recycled only if the two differ.
                                if (currentBitmap != null && currentBitmap != nextBitmap) {
                                    currentBitmap.recycle();
                                }
                                currentBitmap = nextBitmap;
                                currentDst = nextDst;
                                currentOffset.x = nextOffset.x;
                                currentOffset.y = nextOffset.y;
                                currentOffset.z = nextOffset.z;

                                nextBitmap = null;
                                nextSrc = null;
                                nextDst = null;

                                transitionTime = 0;
                            }
                        } else {
                            p.setColorFilter(null);
                            canvas.drawBitmap(currentBitmap, currentSrc, currentDst, p);
                        }

                        moveRect(currentDst, currentOffset, elapsedTime);
                    }
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // Drops any pending slide message, then queues one for 20 ms later while running,
            // about 50 frames a second.
            handler.removeMessages(slideMessageId);
            if (running) {
                if (handler.hasMessages(slideMessageId)) {
                    return;
                }
                handler.sendEmptyMessageDelayed(slideMessageId, 20);
            }
        }


    }

    /**
     * Returns a centred crop of a w×h bitmap with the parent's aspect. For example, 1080×810 into
     * 1080×720 gives a ratio of 0.667; 810 is not below 720, so the crop spans rows 45 to 765 at
     * full width.
     */
    private static Rect computeFitRect(int w, int h, int parentWidth, int parentHeight) {
        float ratio = (float) parentHeight / (float) parentWidth;
        Rect rc = new Rect();
        if (h < w * ratio) {
            float bw = h / ratio;
            rc.set((int) (w / 2 - bw / 2), 0, (int) (w / 2 + bw / 2), h);
        } else {
            float bh = w * ratio;
            rc.set(0, (int) (h / 2 - bh / 2), w, (int) (h / 2 + bh / 2));
        }
        return rc;
    }

    /**
     * Grows the rect by width/15 per second horizontally, and proportionally vertically so the
     * aspect holds, which zooms the photo in. position.x splits the growth between top and bottom,
     * and position.y between left and right. For example, at 1080×720 over 20 ms the rect gains
     * 1.44 px of width and 0.96 px of height.
     */
    private static void moveRect(RectF rect, Point3F position, long elapsedTime) {
        float baseSpeed = rect.width() / 15f;
        float speedX = baseSpeed * elapsedTime / 1000;
        float speedY = speedX * rect.height() / rect.width();
        rect.top -= speedY * position.x;
        rect.left -= speedX * position.y;
        rect.bottom += speedY * (1 - position.x);
        rect.right += speedX * (1 - position.y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.info(tag, "onMeasure w = " + AppConstants.shortSide + " surface = " + this);
        AppUtils.isMobileHighSpeed(context);
        int width = AppConstants.shortSide;
        int height = 3 * width / 4;

        // The 4:3 size from shortSide appears only in the log. The measured size is the size from
        // setVideoSize, one pixel taller, or 1×1 until both sides of that size are positive.
        if (videoHeight > 0 && videoWidth > 0) {
            Logger.info(tag, "---onMeasure " + videoWidth + " x " + videoHeight);
            
            setMeasuredDimension(videoWidth, videoHeight + 1);
        } else {
            Logger.info(tag, "onMeasure " + width + " x " + height);
            setMeasuredDimension(1, 1);
        }

    }

    /**
     * Records the size that decoding and cropping use, queues a frame if photos are ready, and
     * recomputes the crop rects. Only right and bottom of the dst rects are reset, so growth
     * already built into left and top carries over.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.info(tag, "------------------------>" + "surfaceChanged");
        // 在此处计算屏幕大小等
        surfaceWidth = width;
        surfaceHeight = height;

        if (preparedPhotos != null && preparedPhotos.size() > 0) {
            if (!handler.hasMessages(slideMessageId)) {
                handler.sendEmptyMessage(slideMessageId);
            }
        }

        if (currentBitmap != null) {
            currentSrc = computeFitRect(currentBitmap.getWidth(), currentBitmap.getHeight(), width, height);

            currentDst.right = width;
            currentDst.bottom = height;
        }
        if (nextBitmap != null) {
            nextSrc = computeFitRect(nextBitmap.getWidth(), nextBitmap.getHeight(), width, height);
            nextDst.right = width;
            nextDst.bottom = height;
        }

        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) { // Surface创建
        Logger.info(tag, ">>surfaceCreated");
        surfaceReady = true;

        // Frames start here only if photos are already prepared; otherwise onMessage starts them
        // later.
        if (preparedPhotos != null && preparedPhotos.size() > 0) {
            if (!handler.hasMessages(slideMessageId)) {
                handler.sendEmptyMessage(slideMessageId);
            }
            
        }
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { // Surface销毁
        Logger.info(tag, ">>surfaceDestroyed");
        surfaceReady = false;
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }

}
