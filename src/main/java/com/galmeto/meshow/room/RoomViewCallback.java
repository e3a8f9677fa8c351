/*
 * GiftBanner calls this when its fade-out ends; flag is true for the timed hide.
 */
package com.galmeto.meshow.room;

public interface RoomViewCallback {
    void onBannerHidden(boolean flag);
}
