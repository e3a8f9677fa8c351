/*
 * Loads an avatar image off the UI thread and puts it into a RoomSeatAvatar. doInBackground takes
 * the URL from the first parameter, reuses or downloads a cached file for it, decodes that file
 * and scales it to a square. onPostExecute then either sets the bitmap directly or cross-fades to
 * it from the current drawable when animate is true. A null result at any step leaves the view
 * unchanged.
 */
package com.galmeto.meshow.room.poplayout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

import java.io.File;

final class AvatarLoadTask extends AsyncTask
{

    AvatarLoadTask(RoomSeatAvatar roomseatavatar, boolean flag)
    {
        avatarView = roomseatavatar;
        animate = flag;
    }

    private static Bitmap loadBitmap(String as[])
    {
        String s = as[0];
        // The cache file name is the URL's hashCode appended to the cache directory, so the same
        // URL always maps to the same file and skips the download on later calls.
        String s1 = (new StringBuilder()).append(AppConstants.pictureCacheDir).append(s.hashCode()).toString();
        if (!(new File(s1)).exists())
        {
            int i = AppUtils.downloadFile(s, s1);
            Logger.info("RoomSeatAvatar", (new StringBuilder("downloadFile res = ")).append(i).toString());
            // Any nonzero result from downloadFile counts as a failure and ends the load with
            // null.
            if (i != 0)
            {
                Logger.error("RoomSeatAvatar", (new StringBuilder("downloadFile failed:")).append(i).toString());
                return null;
            }
        }
        Bitmap bitmap;
        try
        {
            bitmap = BitmapFactory.decodeFile(s1);
        }
        catch (OutOfMemoryError outofmemoryerror)
        {
            bitmap = null;
            outofmemoryerror.printStackTrace();
            Logger.error("RoomSeatAvatar", (new StringBuilder()).append(outofmemoryerror.getMessage()).toString());
        }
        if (bitmap != null)
        {
            // The bitmap is scaled to a 40 dp square whatever its aspect ratio. At density 1.5
            // that is 60 x 60 pixels.
            int j = (int)(40F * AppConstants.density);
            return Bitmap.createScaledBitmap(bitmap, j, j, true);
        } else
        {
            return null;
        }
    }

    protected final Object doInBackground(Object aobj[])
    {
        return loadBitmap((String[])aobj);
    }

    protected final void onPostExecute(Object obj)
    {
        Bitmap bitmap = (Bitmap)obj;
        Logger.info("RoomSeatAvatar", (new StringBuilder("onPostExecute ")).append(bitmap).toString());
        // This runs on the UI thread, so the view can be touched here. A failed load simply leaves
        // the old image in place.
        if (bitmap == null)
            return;
        Logger.info("RoomSeatAvatar", (new StringBuilder("bmp size:")).append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).toString());
        if (!animate)
        {
            avatarView.setImageBitmap(bitmap);
            return;
        } else
        {
            // The new bitmap is the top layer, so startTransition(200) fades it in over the
            // previous drawable in 200 ms.
            TransitionDrawable transitiondrawable = new TransitionDrawable(new Drawable[] {
                avatarView.getDrawable(), new BitmapDrawable(avatarView.context.getResources(), bitmap)
            });
            avatarView.setImageDrawable(transitiondrawable);
            transitiondrawable.startTransition(200);
            return;
        }
    }

    final RoomSeatAvatar avatarView;
    final boolean animate;
}
