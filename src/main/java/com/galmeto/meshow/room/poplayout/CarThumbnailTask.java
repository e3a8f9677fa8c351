/*
 * Background task that loads the image whose URL is in a car's description field, for the second
 * ImageView of a CarPagerAdapter item. doInBackground maps the URL to a cache file named by its
 * hashCode, downloads it only when that file is absent, and decodes it. onPostExecute runs on the
 * main thread and fades the result in over 200 ms, using the popup's resources reached through the
 * adapter's owner.
 */
package com.galmeto.meshow.room.poplayout;

import android.graphics.Bitmap;
import android.graphics.Color;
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

final class CarThumbnailTask extends AsyncTask
{
  final CarPagerAdapter owner;

  final ImageView imageView;

  CarThumbnailTask(CarPagerAdapter paramCarAdapter, ImageView paramImageView)
  {
    owner = paramCarAdapter;
    imageView = paramImageView;
  }

  private static Bitmap loadBitmap(String[] paramArrayOfString)
  {
    String str1 = paramArrayOfString[0];
    Bitmap localBitmap = null;
    // The URL must be non-null here, because hashCode is called on it directly.
    String str2 = AppConstants.pictureCacheDir + str1.hashCode();
    // Download only when the file is not cached yet
    if ((!new File(str2).exists() ? AppUtils.downloadFile(str1, str2) : 0) == 0)
    {
      try
      {
        localBitmap = BitmapFactory.decodeFile(str2);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        Logger.error("CarAdapter", "" + localException.getMessage());
      }
    }
    return localBitmap;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadBitmap((String[])paramArrayOfObject);
  }

  protected final void onPostExecute(Object paramObject)
  {
    Bitmap localBitmap = (Bitmap)paramObject;
    TransitionDrawable localTransitionDrawable = new TransitionDrawable(new Drawable[] { new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(owner.owner.context.getResources(), localBitmap) });
    imageView.setImageDrawable(localTransitionDrawable);
    localTransitionDrawable.startTransition(200);
  }
}
