/*
 * Confirms the car that the pager adapter reports as selected. When none is selected, it shows a
 * toast and keeps the dialog open.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.util.AppUtils;

final class CarSelectorConfirmListener
    implements android.view.View.OnClickListener
{

    CarSelectorConfirmListener(CarSelector carselector)
    {
        parent = carselector;
    }

    public final void onClick(View view)
    {
        Car car = parent.adapter.getSelectedCar();
        if (car == null)
        {
            AppUtils.showToastById(parent.owner.context, 2131362517);
        } else
        {
            // The listener is called before dismissing, because dismissal runs
            // CarSelectorDismissListener, which sets listener to null.
            parent.listener.onCarSelected(car);
            parent.dialog.dismiss();
        }
    }

    final CarSelector parent;
}
