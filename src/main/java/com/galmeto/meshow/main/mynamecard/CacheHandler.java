/*
 * Delivers cached bitmaps to BitmapCacher's decoder after DecodeCallback posts message 1. The
 * handler runs on the looper of the thread that created the cacher, because it is built with
 * Handler's no-argument constructor. Each message re-checks the window first and releases the
 * bitmap if its index has scrolled out.
 */
package com.galmeto.meshow.main.mynamecard;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.galmeto.meshow.util.Logger;

final class CacheHandler extends Handler
{
  final BitmapCacher cacher;

  CacheHandler(BitmapCacher cacher)
  {
    this.cacher = cacher;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      int key = msg.arg1;
      cacher.lastRequestedIndex = key;
      
      //发消息时，可能有滑动，图片可能失去意义，则应该被释放
      if (key < cacher.startIndex || key > cacher.endIndex)
      {
        Logger.error("BitmapCacher", "send msg on handler by " + key + " but it has scroll out:" + cacher.startIndex + "->" + cacher.endIndex);
        cacher.releaseBitmap(key, true);
        return;
      }

      if (cacher.decoder == null)
      {
        Logger.error("BitmapCacher", "send msg on handler but mDecoder null");
        return;
      }

      // A missing entry means the bitmap was released or moved by onPhotoDeleted after the message
      // was posted, so nothing is delivered.
      Bitmap b = (Bitmap) cacher.bitmapCache.get(key);
      
      if (b != null)
      {      
        // 已有更新的请求，丢弃此图
        if (cacher.lastRequestedIndex != key)
        {
          if (b != null && !b.isRecycled())
            b.recycle();
          return;
        }

        // The cache keeps ownership: the decoder gets the same object, which a later release for
        // this index will recycle.
        cacher.decoder.onBitmapReady(b, key);
      }
      else
      {
        Logger.error("BitmapCacher", "send msg on handler by " + key + " but can't get bmp:" + cacher.startIndex + "->"
            + cacher.endIndex);
      }
    }
  }
}
