/*
 * Fetches an image in the background. The URL's hashCode names a file in the picture cache
 * directory, and the file is downloaded only if absent. The decoded bitmap goes to the callback
 * from onPostExecute.
 */
package com.galmeto.meshow.room.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

import java.io.File;

final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    final ImageLoadCallback callback;

    ImageLoadTask(ImageLoadCallback imgCallback) {
        callback = imgCallback;
    }

    @Override
    protected final Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        String url = params[0];
        Logger.verbose(ChatUtils.TAG, "doInBackground " + url);
        File pictureCache = new File(AppConstants.pictureCacheDir);
        pictureCache.mkdirs();
        // Example: a URL whose hashCode is -42 is cached as the file named -42.
        File image = new File(pictureCache, String.valueOf(url.hashCode()));
        int rc = 0;
        if (!image.exists()) {
            rc = AppUtils.downloadFile(url, image.getAbsolutePath());
        }
        // A cached file, or a return code of 0 from downloadFile, leads to decoding; any other
        // code goes to onLoadError.
        if (rc == 0) {
            bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        } else {
            if (callback != null) {
                callback.onLoadError();
            }
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Bitmap img) {
        // A null decode result reaches neither callback method.
        if (img != null && callback != null) {
            callback.onBitmapLoaded(img);
        }
    }
}
