/*
 * Keeps decoded bitmaps for a sliding window of item indices, queuing decodes for indices that
 * enter the window and recycling bitmaps for indices that leave it. prepareDecode moves the window
 * and queues indices on DecodeCallback. That callback decodes through the BitmapDecoder, stores
 * the result in bitmapCache and posts message 1 to CacheHandler, which passes the bitmap to
 * decoder.onBitmapReady if it is still wanted. The window, pendingIndex and lastRequestedIndex are
 * package-visible and are read and written directly by both helper classes.
 */
package com.galmeto.meshow.main.mynamecard;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;

import com.galmeto.meshow.util.AsyncTaskQueue;
import com.galmeto.meshow.util.Logger;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public final class BitmapCacher
{
  private final String tag = "BitmapCacher";
  /**
   * Must equal the code DecodeCallback passes to obtainMessage and CacheHandler checks; clearCache
   * uses it to drop deliveries that are still queued.
   */
  private final int decodeMessageWhat = 1;

  /**
   * Keyed by item index, and a missing key means not decoded; onPhotoDeleted shifts keys down so
   * they stay aligned with the shortened list.
   */
  HashMap<Integer, Bitmap> bitmapCache;
  BitmapDecoder decoder; // 图片解码
  private ReleaseListener releaseListener; // 图片重用：销毁控件占资源img
  Handler handler;
  private AsyncTaskQueue<Integer> decodeCallback;

  /**
   * Inclusive window; -1/-1 means empty, which prepareDecode treats as first use.
   */
  int startIndex = -1, endIndex = -1;
  /**
   * Index DecodeCallback began decoding most recently; if it changes while decoding, the result is
   * recycled instead of cached.
   */
  int pendingIndex = -1;
  /**
   * Key of the message CacheHandler handled most recently.
   */
  int lastRequestedIndex = -1;
  
  public BitmapCacher(BitmapDecoder decoder)
  {
    this.decoder = decoder;
    bitmapCache = new HashMap<Integer, Bitmap>();
    handler = new CacheHandler(this);
    decodeCallback = new DecodeCallback(this);
  }

  // 重用Bitmap
  void releaseBitmap(int index, boolean needNotify)
  {
    // Recycles and removes the entry even when it is absent or already recycled; onPhotoDeleted
    // passes false, so its internal removals never reach the listener.
    Logger.info(tag, "==>releaseBitmap" + index);
    Bitmap bmp = bitmapCache.get(index);
    if (bmp != null && !bmp.isRecycled())
      bmp.recycle();
    bitmapCache.remove(index);

    if (releaseListener != null && needNotify)
      releaseListener.onBitmapReleased(index);
  }

  private Bitmap getCachedBitmap(int idx)
  {
    return bitmapCache.get(idx);
  }

  public final void clearCache()
  {
    // Recycles every cached bitmap and drops pending ready messages, but leaves the window indices
    // and any queued decode tasks as they are.
    for (Bitmap b : bitmapCache.values())
    {
      if (b != null && !b.isRecycled())
        b.recycle();
    }
    bitmapCache.clear();
    handler.removeMessages(decodeMessageWhat);
  }

  /**
   * 当中间某张照片被删除，删除其解码缓存，其他缓存向前进一位
   */
  public final void onPhotoDeleted(int index)
  {
    // Recycles the deleted index, then moves each following entry down one key until the first
    // missing key. Example: cache {2,3,4}, delete 2: bitmap 2 is recycled, 3 becomes 2, 4 becomes
    // 3, and the loop stops at empty 5. Entries beyond a gap keep their keys.
    int i = index + 1;
    Logger.info(tag, "removeCacheWhenPhotoDeleted :" + index + "  " + startIndex + "->" + endIndex);

    //如果请求中包含index，唯一的可能是刚才请求了index后就被删除了，而此时未同步startIndex,endIndex,所以清空lastRequested
    if(lastRequestedIndex == index)
      lastRequestedIndex = -1;
    if(pendingIndex == index)
      pendingIndex = -1;
    releaseBitmap(index, false);
    Bitmap bmp;
    while ((bmp = getCachedBitmap(i)) != null)
    {
      bitmapCache.remove(i);
      bitmapCache.put(i - 1, bmp);
      i++;
    }

    i--;
    releaseBitmap(i, false);

    //为保证不越界动态设置end-1
    if(index <= endIndex)
    {
      --endIndex;
      if(endIndex == -1)
        startIndex = -1;
    }

    Logger.info(tag, "after removeCacheWhenPhotoDeleted :" + index + "  " + startIndex + "->" + endIndex);
  }

  public final void prepareDecode(int sIdx, int eIdx)
  {
    //不应该出现此情况，初始化判断范围要合法
    if(sIdx > eIdx)
      return;
    // An inverted range, such as 0..-1 computed for an empty photo list, was rejected above. The
    // next branch handles the empty window by adopting the range and queuing every uncached index
    // in it.
    Logger.verbose(tag, "prepareDecode:"+sIdx +"->"+eIdx + " cur:" + startIndex + "->" + endIndex);
    
    int idx;
    if (startIndex == -1 && endIndex == -1)
    {
      startIndex = sIdx;
      endIndex = eIdx;

      for (idx = startIndex; idx <= endIndex; idx++)
      {
        Bitmap cache = getCachedBitmap(idx);
        if (cache != null)
        {
          Logger.error(tag, "prepareDecode " + idx + " but it has in cache already");
          continue;
        }
        decodeCallback.addTask(idx);
      }
    }
    else if (sIdx <= startIndex && eIdx <= endIndex)
    {
      // An identical range does nothing, so repeated scroll events at the same position queue no
      // work. Example: window 2..5 requested as 0..4 releases 5 with notification, then queues 1
      // and 0 if they are not cached.
      if (sIdx != startIndex || eIdx != endIndex)
      {
        int previousEndIdx = endIndex;
        int previousStartIdx = startIndex;
        endIndex = eIdx;
        startIndex = sIdx;

        //向右滑释放
        for (idx = previousEndIdx; idx > endIndex; idx--)
        {
          releaseBitmap(idx, true);
        }

        // 缓存从startIndex向后预填充
        for (idx = previousStartIdx - 1; idx >= startIndex; idx--)
        {
          Bitmap cache = getCachedBitmap(idx);
          if (cache != null)
          {
            Logger.error(tag, "prepareDecode " + idx + " but it has in cache already");
            continue;
          }
          decodeCallback.addTask(idx);

        }
      }
    }
    else
    // 向右滑
    // 析构前面的，后面解码，可能是个耗时操作
    {
      // Any other move releases old indices before the new start and after the new end, then
      // queues the newly covered indices at each side. Example: 0..3 to 2..5 releases 0 and 1 and
      // queues 4 and 5; the left queue loop starts at -1 and does nothing.
      int previousEndIdx = endIndex;
      int previousStartIdx = startIndex;
      endIndex = eIdx;
      startIndex = sIdx;

      //向左滑释放
      for (idx = previousStartIdx; idx < startIndex; idx++)
      {
        releaseBitmap(idx, true);
      }
      for (idx = previousEndIdx; idx > endIndex; idx--)
      {
        releaseBitmap(idx, true);
      }
      for (idx = previousStartIdx - 1; idx >= startIndex; idx--)
      {
        if (getCachedBitmap(idx) == null)
          decodeCallback.addTask(idx);
      }

      for (idx = previousEndIdx + 1; idx <= endIndex; idx++)
      {
        Bitmap cache = getCachedBitmap(idx);
        if (cache != null)
        {
          Logger.error(tag, "prepareDecode " + idx + " but it has in cache already");
          continue;
        }
        decodeCallback.addTask(idx);
      }
    }
  }

  public final void setReleaseListener(ReleaseListener listener)
  {
    this.releaseListener = listener;
  }

  public final void requestDecode(int index)
  {
    // Queues the index without checking the window or the cache; DecodeCallback drops it if it is
    // out of the window when the task runs.
    decodeCallback.addTask(index);
  }
}
