/*
 * Loads a gift image off the main thread and fades it into an ImageView. doInBackground reuses a
 * cached file under giftCacheDir, downloading it first if it is not there, and then decodes it.
 * onPostExecute runs on the UI thread and cross-fades from a plain color drawable to the decoded
 * bitmap.
 */
package com.galmeto.meshow.room;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

import java.io.File;

final class WeeklyGiftBitmapTask
        extends AsyncTask<String, Void, Bitmap>
{
    final WeeklyGiftStartView view;
    final ImageView imageView;

    WeeklyGiftBitmapTask(WeeklyGiftStartView paramWeeklyGiftStartView, ImageView paramImageView)
    {
        this.view = paramWeeklyGiftStartView;
        this.imageView = paramImageView;
    }

    private static Bitmap loadBitmap(String[] paramArrayOfString)
    {
        Bitmap localBitmap = null;
        String str1 = paramArrayOfString[0];
        // The cache file name is the directory followed by the url's String.hashCode, so a url
        // hashing to -123 is stored as giftCacheDir + "-123", and urls with equal hashes map to
        // the same file.
        String str2 = AppConstants.giftCacheDir + str1.hashCode();
        int i;
        // An existing cached file counts as status 0 and skips the download; otherwise
        // downloadFile's return value is the status, and any non-zero value is logged and leaves
        // the bitmap null.
        if (new File(str2).exists())
            i = 0;
        else
            i = AppUtils.downloadFile(str1, str2);
        if (i != 0)
        {
            Logger.error(WeeklyGiftStartView.TAG, "download failed:" + i);
        }
        else
        {
            try
            {
                // A decode exception is printed and logged, which also leaves the returned bitmap
                // null.
                localBitmap = BitmapFactory.decodeFile(str2);
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                Logger.error(WeeklyGiftStartView.TAG, localException.getMessage() + "");
            }

        }

        return localBitmap;
    }

    protected final Bitmap doInBackground(String[] paramArrayOfString)
    {
        return loadBitmap(paramArrayOfString);
    }

    protected final void onPostExecute(Bitmap paramBitmap)
    {
        // The color drawable is the starting layer and the loaded bitmap the ending layer;
        // startTransition(200) fades from the first to the second over 200 ms.
        TransitionDrawable localTransitionDrawable = new TransitionDrawable(new Drawable[] { new ColorDrawable(17170445), new BitmapDrawable(this.view.context.getResources(), paramBitmap) });
        this.imageView.setImageDrawable(localTransitionDrawable);
        localTransitionDrawable.startTransition(200);
    }
}
