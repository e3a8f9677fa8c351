/*
 * When a photo slot's bitmap is released, this resets the slot to the default image. The trailing
 * add-button slot, at index photos.size() when one is shown, is skipped.
 */
package com.galmeto.meshow.main.mynamecard;

final class PhotoPageListener
  implements ReleaseListener
{
  final PhotoScroller scroller;

  PhotoPageListener(PhotoScroller paramPhotoScroller)
  {
    this.scroller = paramPhotoScroller;
  }

  @Override
  public final void onBitmapReleased(int paramInt)
  {
    if ((!this.scroller.hasAddButton) || (paramInt != this.scroller.photos.size()))
      this.scroller.setDefaultImage(paramInt);
  }
}
