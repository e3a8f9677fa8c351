/*
 * Receives the item index each time BitmapCacher recycles that index's bitmap with notification
 * on.
 */
package com.galmeto.meshow.main.mynamecard;

public interface ReleaseListener
{
  void onBitmapReleased(int idx);
}
