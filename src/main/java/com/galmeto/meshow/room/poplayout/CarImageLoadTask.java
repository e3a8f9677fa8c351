package com.galmeto.meshow.room.poplayout;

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

/**
 * Loads a car image from a URL, caching the file under the URL's hash and shrinking it to fit a
 * size bound.
 */
final class CarImageLoadTask extends AsyncTask
{
  final RoomPopupView owner;

  ImageView imageView;

  String url;

  boolean animate = false;

  CarImageLoadTask(RoomPopupView paramRoomPopupView, ImageView paramImageView, boolean paramBoolean)
  {
    owner = paramRoomPopupView;
    imageView = paramImageView;
    animate = paramBoolean;
    if (imageView != null)
    {
      imageView.setImageBitmap(null);
      // Clears the old image at once so a stale bitmap is not shown while loading.
      imageView.setTag(this);
    }
  }

  private Bitmap loadBitmap(String[] paramArrayOfString)
  {
    Bitmap localBitmap1 = null;
    url = paramArrayOfString[0];
    Logger.info(RoomPopupView.TAG, "car url:" + url);
    if (url != null)
    {
      // The cache file is named by the URL's hashCode, so two URLs with the same hash share one
      // file.
      String str = AppConstants.pictureCacheDir + url.hashCode();
      if (!new File(str).exists())
      {
        int i = AppUtils.downloadFile(url, str);
        Logger.info(RoomPopupView.TAG, "downloadFile res = " + i);
        // A nonzero download result gives no bitmap.
        if (i != 0)
        {
          Logger.error(RoomPopupView.TAG, "downloadFile failed:" + i);
          return localBitmap1;
        }
      }
      // Largest size the car image may take before it is scaled down
      float f1 = AppConstants.shortSide / 4 - 8.0F * AppConstants.density;
      // Height bound is 40 dp in pixels, e.g. 80 px at density 2.
      float f2 = 40.0F * AppConstants.density;
      Bitmap localBitmap2;
      try
      {
        localBitmap2 = BitmapFactory.decodeFile(str);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        Logger.error(RoomPopupView.TAG, "" + localException.getMessage());
        localBitmap2 = null;
      }
      if (localBitmap2 != null)
      {
        float f3 = localBitmap2.getWidth();
        float f4 = localBitmap2.getHeight();
        Logger.info(RoomPopupView.TAG, "srcBmp:" + f3 + "x" + f4 + "  maxW=" + f1 + ",maxH=" + f2);
        // Scales only when a side exceeds its bound; the side needing the smaller scale is fitted
        // and the other derived. E.g. 400x100 with maxW 150: scale 0.375, result 150x37.
        if ((f3 > f1) || (f4 > f2))
        {
          Logger.info(RoomPopupView.TAG, "reSize bmp");
          float f5;
          if (f1 / f3 < f2 / f4)
          {
            f5 = f1 / f3;
            f2 = (int)(f4 * f5);
          }
          else
          {
            f5 = f2 / f4;
            f1 = f3 * f5;
          }
          Logger.verbose(RoomPopupView.TAG, "scale=" + f5 + "  " + f3 + "x" + f4 + "=>" + f1 + "x" + f2);
          localBitmap1 = Bitmap.createScaledBitmap(localBitmap2, (int)f1, (int)f2, true);
        }
        else
        {
          localBitmap1 = localBitmap2;
        }
      }
    }
    return localBitmap1;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadBitmap((String[])paramArrayOfObject);
  }

  protected final void onPostExecute(Object paramObject)
  {
    Bitmap localBitmap = (Bitmap)paramObject;
    if (localBitmap != null)
    {
      // A null bitmap leaves the view cleared; with animate set the image fades in from
      // transparent over 200 ms.
      if (!animate)
      {
        imageView.setImageBitmap(localBitmap);
      }
      else
      {
        TransitionDrawable localTransitionDrawable = new TransitionDrawable(new Drawable[] { new ColorDrawable(0), new BitmapDrawable(owner.context.getResources(), localBitmap) });
        imageView.setImageDrawable(localTransitionDrawable);
        localTransitionDrawable.startTransition(200);
      }
    }
  }
}
