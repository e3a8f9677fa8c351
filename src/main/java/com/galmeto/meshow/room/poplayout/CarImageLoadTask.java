/*
 * Background task that fetches a car image by URL into the picture cache, decodes it and shrinks
 * it to fit a box sized from the screen's short side and density, then shows it in the given
 * ImageView. The constructor clears the view and tags it with this task before execution.
 * doInBackground runs loadBitmap off the main thread, and onPostExecute sets the result on the
 * main thread, either directly or with a fade. A null URL, a failed download or a failed decode
 * yields null, and the view is then left empty.
 */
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

final class CarImageLoadTask extends AsyncTask
{
  final RoomPopupView owner;

  ImageView imageView;

  String url;

  /**
   * When true, onPostExecute fades the bitmap in from transparent over 200 ms instead of setting
   * it directly.
   */
  boolean animate = false;

  CarImageLoadTask(RoomPopupView paramRoomPopupView, ImageView paramImageView, boolean paramBoolean)
  {
    owner = paramRoomPopupView;
    imageView = paramImageView;
    animate = paramBoolean;
    if (imageView != null)
    {
      imageView.setImageBitmap(null);
      imageView.setTag(this);
    }
  }

  private Bitmap loadBitmap(String[] urls)
  {
    Bitmap result = null;
    url = urls[0];
    Logger.info(RoomPopupView.TAG, "car url:" + url);
    if (url != null)
    {
      // The cache file name is the URL's hashCode appended to the cache directory, so the same URL
      // maps to the same file and is downloaded only while that file is missing; a nonzero
      // downloadFile result counts as failure and returns null.
      String cachePath = AppConstants.pictureCacheDir + url.hashCode();
      if (!new File(cachePath).exists())
      {
        int downloadResult = AppUtils.downloadFile(url, cachePath);
        Logger.info(RoomPopupView.TAG, "downloadFile res = " + downloadResult);
        if (downloadResult != 0)
        {
          Logger.error(RoomPopupView.TAG, "downloadFile failed:" + downloadResult);
          return result;
        }
      }
      // Largest size the car image may take before it is scaled down
      float maxWidth = AppConstants.shortSide / 4 - 8.0F * AppConstants.density;
      // The height bound is 40 dp in pixels, for example 80 px at density 2.
      float maxHeight = 40.0F * AppConstants.density;
      Bitmap decoded;
      try
      {
        decoded = BitmapFactory.decodeFile(cachePath);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Logger.error(RoomPopupView.TAG, "" + e.getMessage());
        decoded = null;
      }
      if (decoded != null)
      {
        float width = decoded.getWidth();
        float height = decoded.getHeight();
        Logger.info(RoomPopupView.TAG, "srcBmp:" + width + "x" + height + "  maxW=" + maxWidth + ",maxH=" + maxHeight);
        // Scales only when a side exceeds its bound; the side needing the smaller scale is fitted
        // and the other derived. E.g. 400x100 with maxW 150: scale 0.375, result 150x37.
        if ((width > maxWidth) || (height > maxHeight))
        {
          Logger.info(RoomPopupView.TAG, "reSize bmp");
          float scale;
          if (maxWidth / width < maxHeight / height)
          {
            scale = maxWidth / width;
            // The cast truncates the derived side to whole pixels before createScaledBitmap.
            maxHeight = (int)(height * scale);
          }
          else
          {
            scale = maxHeight / height;
            maxWidth = width * scale;
          }
          Logger.verbose(RoomPopupView.TAG, "scale=" + scale + "  " + width + "x" + height + "=>" + maxWidth + "x" + maxHeight);
          result = Bitmap.createScaledBitmap(decoded, (int)maxWidth, (int)maxHeight, true);
        }
        else
        {
          result = decoded;
        }
      }
    }
    return result;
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
      if (!animate)
      {
        imageView.setImageBitmap(localBitmap);
      }
      else
      {
        // Layer 0 is a fully transparent color, so the 200 ms transition fades the bitmap in.
        TransitionDrawable localTransitionDrawable = new TransitionDrawable(new Drawable[] { new ColorDrawable(0), new BitmapDrawable(owner.context.getResources(), localBitmap) });
        imageView.setImageDrawable(localTransitionDrawable);
        localTransitionDrawable.startTransition(200);
      }
    }
  }
}
