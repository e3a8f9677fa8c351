/*
 * Receives the Car confirmed in CarSelector's dialog, just before the dialog closes.
 */
package com.galmeto.meshow.room.poplayout;

import com.galmeto.meshow.shop.Car;

public interface CarSelectListener2
{

    public abstract void onCarSelected(Car car);
}
