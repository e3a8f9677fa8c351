/*
 * Runs each queued index through BitmapCacher's decoder and stores a successful bitmap in the
 * cache. It then posts message 1, with the index in arg1, to the cacher's handler for delivery.
 * Indices outside the current window are skipped without decoding. A result whose pendingIndex was
 * changed during decoding is recycled.
 */
package com.galmeto.meshow.main.mynamecard;

import android.graphics.Bitmap;
import android.os.Message;

import com.galmeto.meshow.util.AsyncTaskQueue;
import com.galmeto.meshow.util.Logger;

final class DecodeCallback extends AsyncTaskQueue<Integer>
{
  final BitmapCacher cacher;

  DecodeCallback(BitmapCacher cacher)
  {
    this.cacher = cacher;
  }

  @Override
  public final void processTask(Integer i)
  {
    // onPhotoDeleted resets this to -1 if the index is deleted while decodeBitmap runs, which
    // makes the check after decoding discard the result.
    cacher.pendingIndex=i;
    // The window may have moved since the task was queued, so it is checked against the window as
    // it is when the task runs.
    if(i < cacher.startIndex || i > cacher.endIndex)
    {
      Logger.error("BitmapCacher", "decode bitmap at " + i + " but it has scroll out:"+cacher.startIndex+"->"+cacher.endIndex);
      return;
    }
    
    if(cacher.decoder == null)
    {
      Logger.error("BitmapCacher","decode bmp but mDecoder null");
      return;
    }
    
    Bitmap b = cacher.decoder.decodeBitmap(i.intValue());
    
    
    //若解码后，pendingIndex已经改变，那么原来解析的就没用了,应该回收
    if(cacher.pendingIndex != i.intValue())
    {
      if (b != null && !b.isRecycled())
        b.recycle();
      return;
    }
    
    // A null result is only logged: nothing is cached or posted, and the index stays undecoded
    // until it is requested again.
    if (b != null)
    {
      cacher.bitmapCache.put(i, b);
      Message msg = cacher.handler.obtainMessage(1);
      msg.arg1 = i.intValue();
      cacher.handler.sendMessage(msg);
    }
    else
    {
      Logger.error("BitmapCacher", "decode bitmap at " + i + " but failed:" + cacher.startIndex + "->" + cacher.endIndex);
    }
  }
  
  @Override
  public final void onTaskDone()
  {
    //功能未用
  }

}
