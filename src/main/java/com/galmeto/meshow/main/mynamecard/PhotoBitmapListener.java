/*
 * Forwards two things to PhotoScroller so it can fill the matching photo view: bitmap decoding for
 * a photo index, and the finished bitmap for that index.
 */
package com.galmeto.meshow.main.mynamecard;

import android.graphics.Bitmap;

final class PhotoBitmapListener
  implements BitmapDecoder
{
  final PhotoScroller scroller;

  PhotoBitmapListener(PhotoScroller paramPhotoScroller)
  {
    this.scroller = paramPhotoScroller;
  }

  @Override
  public final Bitmap decodeBitmap(int paramInt)
  {
    return this.scroller.decodeBitmap(paramInt);
  }

  @Override
  public final void onBitmapReady(Bitmap paramBitmap, int paramInt)
  {
    this.scroller.updatePhotoView(paramInt, paramBitmap);
  }
}
