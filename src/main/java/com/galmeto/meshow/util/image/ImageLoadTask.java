/*
 * The same task object runs twice. On an executor thread it fetches and, on success, posts itself
 * to the main handler; there the stored bitmap is shown.
 */
package com.galmeto.meshow.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Fetches one URL on a loader thread, then runs again on the main thread to show it, unless the view has been
 * given another URL or the loader stopped meanwhile.
 */
final class ImageLoadTask implements Runnable {
    private final ImageLoaderBuilder loader;
    private final String url;
    private final ImageView view;
    private Bitmap bitmap;

    ImageLoadTask(ImageLoaderBuilder loader, String url, ImageView view) {
        this.loader = loader;
        this.url = url;
        this.view = view;
    }

    @Override
    public final void run() {
        // This check runs on both passes, so a view rebound to another URL or a stopTasks() call
        // halts either step.
        if (!url.equals(loader.pending.get(view))) {
            return;
        }
        if (bitmap == null) {
            bitmap = loader.fetch(url);
            // A failed fetch posts nothing and leaves the loading image in place.
            if (bitmap != null) {
                loader.handler.post(this);
            }
        } else {
            loader.pending.remove(view);
            view.setImageBitmap(bitmap);
        }
    }
}
