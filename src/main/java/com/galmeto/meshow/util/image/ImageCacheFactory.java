/*
 * create() gives each ImageRequest a byte-limited LruCache for decoded bitmaps and a folder under
 * the app cache directory. get and put serve the memory side, while getFile only builds a path and
 * touches no disk.
 */
package com.galmeto.meshow.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * An image cache: bitmaps in memory (LruCache by bytes) over a disk folder of fetched files named by URL hash.
 */
public final class ImageCacheFactory {
    private final LruCache<String, Bitmap> memCache;
    private final File diskDir;

    private ImageCacheFactory(File diskDir, int memCacheSize) {
        this.diskDir = diskDir;
        // LruCache rejects sizes below 1, so a memCacheSize of 0 still yields a one-byte cache.
        this.memCache = new LruCache<String, Bitmap>(Math.max(memCacheSize, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // The limit therefore counts bitmap bytes, not entries.
                return value.getByteCount();
            }
        };
    }

    public static ImageCacheFactory create(Context context, ImageRequest request) {
        return new ImageCacheFactory(new File(context.getCacheDir(), request.name), request.memCacheSize);
    }

    final Bitmap get(String url) {
        return memCache.get(url);
    }

    final void put(String url, Bitmap bitmap) {
        memCache.put(url, bitmap);
    }

    final File getFile(String url) {
        // The name is the decimal hash and can be negative.
        return new File(diskDir, String.valueOf(url.hashCode()));
    }

    /**
     * Empties the memory cache; the files stay on disk.
     */
    public final void clearCache() {
        memCache.evictAll();
    }
}
