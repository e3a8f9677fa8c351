/*
 * A memory-cache hit in loadImage() is shown at once. On a miss the view's URL goes into pending
 * and an ImageLoadTask is queued; that task calls fetch() on an executor thread and posts back
 * through handler. pending is the state they share: a task whose URL no longer matches its view's
 * entry stops.
 */
package com.galmeto.meshow.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.galmeto.meshow.util.AppUtils;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a URL into an ImageView: from the memory cache at once, else the loading image shows while a loader
 * thread takes the file from the disk cache (fetching it with AppUtils.downloadFile when missing) and decodes
 * it down to the requested size (0 keeps the full size).
 */
public final class ImageLoaderBuilder {
    /**
     * It is static, so every loader shares the same two threads and their queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final int width;
    private final int height;
    private int loadingImage;
    private ImageCacheFactory imageCache;
    // The URL each view waits for.
    final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoaderBuilder(Context context, int size) {
        this(context, size, size);
    }

    /**
     * Starts with a cache of its own ("images"), which setImageCache replaces.
     */
    public ImageLoaderBuilder(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        ImageRequest request = new ImageRequest("images");
        request.memCacheSize = ImageCacheFactory2.getMemCacheSize(context);
        this.imageCache = ImageCacheFactory.create(context, request);
    }

    public final void setImageCache(ImageCacheFactory imageCache) {
        this.imageCache = imageCache;
    }

    public final ImageCacheFactory getImageCache() {
        return this.imageCache;
    }

    public final void setLoadingImage(int resId) {
        this.loadingImage = resId;
    }

    public final void loadImage(String url, ImageView view) {
        loadImage(url, loadingImage, view);
    }

    public final void loadImage(String url, int loadingRes, ImageView view) {
        Bitmap bitmap = url == null ? null : imageCache.get(url);
        if (bitmap != null) {
            // Removing the entry keeps an older load for this view from replacing the cached image
            // later.
            pending.remove(view);
            view.setImageBitmap(bitmap);
            return;
        }
        view.setImageResource(loadingRes);
        // A null URL only shows the loading image and cancels any earlier load for the view.
        if (url == null) {
            pending.remove(view);
            return;
        }
        // The URL is stored before the task is queued, so the task's first check finds it.
        pending.put(view, url);
        executor.execute(new ImageLoadTask(this, url, view));
    }

    /**
     * Drops the loads not shown yet.
     */
    public final void stopTasks() {
        pending.clear();
    }

    final Bitmap fetch(String url) {
        String path = imageCache.getFile(url).getPath();
        // Any non-zero result from downloadFile counts as failure.
        if (AppUtils.downloadFile(url, path) != 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles as long as halving again keeps both sides at least the requested
        // size. Example: a 1000 × 800 image for 200 × 200 passes at 1 (500 × 400) and at 2 (250 ×
        // 200), then stops at 4 (125 × 100), so it decodes with a sample size of 4 to 250 × 200.
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            imageCache.put(url, bitmap);
        }
        return bitmap;
    }
}
