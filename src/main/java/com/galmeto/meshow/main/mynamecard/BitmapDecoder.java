/*
 * Decodes the bitmap for an index and receives it once it is cached.
 */
package com.galmeto.meshow.main.mynamecard;

import android.graphics.Bitmap;

public interface BitmapDecoder
{
  public Bitmap decodeBitmap(int index);
  
  public void onBitmapReady(Bitmap bitmap, int index);

}
