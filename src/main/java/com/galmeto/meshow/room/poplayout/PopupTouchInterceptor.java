package com.galmeto.meshow.room.poplayout;

/**
 * Gets a popup touch's action and coordinates; returning true marks the touch as handled.
 */
public interface PopupTouchInterceptor
{

    public abstract boolean onPopupTouch(int i, float f, float f1);
}
