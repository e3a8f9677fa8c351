/*
 * name is fixed at construction and package-private; memCacheSize starts at 0 until the caller
 * sets it before create().
 */
package com.galmeto.meshow.util.image;

/**
 * Settings of one image cache: its name (the disk folder under the app cache dir) and memory size in bytes.
 */
public final class ImageRequest {
    final String name;
    public int memCacheSize;

    public ImageRequest(String name) {
        this.name = name;
    }
}
