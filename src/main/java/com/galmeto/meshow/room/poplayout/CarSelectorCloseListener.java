/*
 * Closes CarSelector's dialog on cancel. Its dismiss listener then clears the selector's cars,
 * listener and adapter.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

final class CarSelectorCloseListener
    implements android.view.View.OnClickListener
{

    CarSelectorCloseListener(CarSelector carselector)
    {
        parent = carselector;
    }

    public final void onClick(View view)
    {
        parent.dialog.dismiss();
    }

    final CarSelector parent;
}
