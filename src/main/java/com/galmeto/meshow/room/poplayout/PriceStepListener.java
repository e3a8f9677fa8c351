/*
 * Adjusts a displayed price: the clicked view's Integer tag is added to the car's status value,
 * and the sum is stored as the price view's tag and shown with a suffix string, for example a step
 * of 10 and a status of 100 give 110. Nothing changes unless the price view already has an Integer
 * tag.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.room.RoomPark;

final class PriceStepListener implements View.OnClickListener
{
  final RoomPopupView owner;

  final TextView priceView;

  final RoomPark carInfo;

  PriceStepListener(RoomPopupView paramRoomPopupView, TextView paramTextView, RoomPark paramParkCarInfo)
  {
    owner = paramRoomPopupView;
    priceView = paramTextView;
    carInfo = paramParkCarInfo;
  }

  public final void onClick(View paramView)
  {
    if ((priceView.getTag() != null) && ((priceView.getTag() instanceof Integer)))
    {
      int i = ((Integer)paramView.getTag()).intValue();
      i += carInfo.getCarStatus();
      priceView.setTag(Integer.valueOf(i));
      priceView.setText(i + owner.context.getString(2131362196));
    }
  }
}
