/*
 * Selects a car in the pager: it resets the previously selected item view to white (-1 is opaque
 * white), then records this car and view on the adapter and paints this view with the adapter's
 * highlight color.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.util.Logger;

final class CarItemClickListener implements View.OnClickListener
{
  final CarPagerAdapter owner;
  final Car car;
  final View view;

  CarItemClickListener(CarPagerAdapter paramCarAdapter, Car paramCar, View paramView)
  {
    owner = paramCarAdapter;
    car = paramCar;
    view = paramView;
  }

  public final void onClick(View paramView)
  {
    Logger.info("CarAdapter", "on Car selected:" + car);
    if (owner.selectedView != null)
      owner.selectedView.setBackgroundColor(-1);
    owner.selectedView = view;
    owner.selectedCar = car;
    view.setBackgroundColor(owner.highlightColor);
  }
}
