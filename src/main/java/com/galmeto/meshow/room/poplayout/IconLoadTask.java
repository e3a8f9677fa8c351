/*
 * Background task that loads the car picture for the occupied-seat dialog built by
 * GrabParkClickListener. loadBitmap returns null for a null or empty URL. Otherwise it maps the
 * URL to a cache file by its hashCode, downloads the file only when it is missing, and decodes it;
 * a nonzero download result is logged and yields null. onPostExecute runs on the main thread and
 * fades a non-null bitmap in over 200 ms, leaving the view untouched when loading failed.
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
import android.text.TextUtils;
import android.widget.ImageView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

import java.io.File;

final class IconLoadTask extends AsyncTask
{
  final GrabParkClickListener owner;

  final ImageView imageView;

  IconLoadTask(GrabParkClickListener paramGrabParkClickListener, ImageView paramImageView)
  {
    owner = paramGrabParkClickListener;
    imageView = paramImageView;
  }

  private static Bitmap loadBitmap(String[] paramArrayOfString)
  {
    Bitmap localBitmap = null;
    // Starts at 0, so a file that is already cached counts as a successful download.
    int i = 0;
    String str1 = paramArrayOfString[0];
    if (!TextUtils.isEmpty(str1))
    {
      String str2 = AppConstants.pictureCacheDir + str1.hashCode();
      if (!new File(str2).exists())
        i = AppUtils.downloadFile(str1, str2);
      if (i == 0)
      {
        try
        {
          localBitmap = BitmapFactory.decodeFile(str2);
        }
        catch (Exception localException)
        {
          Logger.error(RoomPopupView.TAG, "" + localException.getMessage());
          localException.printStackTrace();
        }
      }
      else
      {
        Logger.error(RoomPopupView.TAG, "icon img download faile:" + i);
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
    if (localBitmap != null)
    {
      TransitionDrawable localTransitionDrawable = new TransitionDrawable(new Drawable[] { new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(owner.owner.context.getResources(), localBitmap) });
      imageView.setImageDrawable(localTransitionDrawable);
      localTransitionDrawable.startTransition(200);
    }
  }
}
