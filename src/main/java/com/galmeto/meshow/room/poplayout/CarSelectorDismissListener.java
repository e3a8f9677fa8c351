/*
 * Releases CarSelector state when its dialog closes. Cars, listener and indicator are dropped, and
 * the pager is detached from its adapter before the adapter is destroyed.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.DialogInterface;

final class CarSelectorDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    CarSelectorDismissListener(CarSelector carselector)
    {
        parent = carselector;
    }

    public final void onDismiss(DialogInterface dialoginterface)
    {
        // dialog and currentIndex are kept, so setCars and setListener are needed again before the
        // next show.
        parent.cars = null;
        parent.listener = null;
        parent.indicatorLayout = null;
        if (parent.viewPager != null)
            parent.viewPager.setAdapter(null);
        if (parent.adapter != null)
            parent.adapter.destroy();
    }

    final CarSelector parent;
}
