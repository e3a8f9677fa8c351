/*
 * Receives the result of an ImageLoadTask: a decoded bitmap or an error.
 */
package com.galmeto.meshow.room.chat;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    public void onBitmapLoaded(Bitmap img);

    public void onLoadError();
}
