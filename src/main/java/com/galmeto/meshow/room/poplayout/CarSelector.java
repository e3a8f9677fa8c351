/*
 * Shows a dialog where the user pages through cars, two per page, and confirms one. setCars and
 * setListener must come before show(), which does nothing while cars is null or empty. The dialog,
 * pager, indicator dots and adapter are built on the first show. CarPageChangeListener keeps
 * currentIndex and the dots in step, the confirm listener passes the adapter's selected car to the
 * listener, and the dismiss listener drops the cars, listener, indicator and adapter.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmeto.meshow.R;
import com.galmeto.meshow.shop.Car;

import java.util.ArrayList;

final class CarSelector
{

    CarSelector(RoomPopupView popupview)
    {
        owner = popupview;
        logTag = "RoomCarSelector";
    }

    public final void show()
    {
        if (cars != null && cars.size() != 0)
        {
            // Only the first show builds the dialog; later calls reuse it for as long as dialog is
            // non-null.
            if (dialog == null)
            {
                dialog = new Dialog(owner.context, 0x7f0b000a);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new CarSelectorDismissListener(this));
                View view = LayoutInflater.from(owner.context).inflate(2130903126, null);
                // two cars per page
                int i;
                // The page count rounds up: 5 cars give 2 + 1 = 3 pages, and 4 cars give 2.
                if (cars.size() % 2 == 0)
                    i = cars.size() / 2;
                else
                    i = 1 + cars.size() / 2;
                indicatorLayout = (LinearLayout)view.findViewById(R.id.page_index);
                for (int i1 = 0; i1 < i; i1++)
                {
                    ImageView imageview = RoomPopupView.createImageView(owner);
                    // There is one dot per page. The dot at currentIndex, which is 0 at first,
                    // gets the highlighted drawable.
                    if (i1 == currentIndex)
                        imageview.setImageResource(0x7f0200b8);
                    else
                        imageview.setImageResource(0x7f0200b7);
                    indicatorLayout.addView(imageview);
                }
                viewPager = (ViewPager)view.findViewById(R.id.viewpager);
                viewPager.setOnPageChangeListener(new CarPageChangeListener(this));
                adapter = new CarPagerAdapter(owner, cars);
                adapter.setCount(i);
                viewPager.setAdapter(adapter);
                view.findViewById(R.id.cancel).setOnClickListener(new CarSelectorCloseListener(this));
                view.findViewById(R.id.ok).setOnClickListener(new CarSelectorConfirmListener(this));
                dialog.setContentView(view);
            }
            dialog.show();
        }
    }

    public final void setListener(CarSelectListener2 carselectlistener2)
    {
        listener = carselectlistener2;
    }

    public final void setCars(ArrayList<Car> arraylist)
    {
        cars = arraylist;
    }

    final RoomPopupView owner;
    CarSelectListener2 listener;
    private final String logTag;
    Dialog dialog;
    CarPagerAdapter adapter;
    int currentIndex;
    ViewPager viewPager;
    LinearLayout indicatorLayout;
    ArrayList<Car> cars;
}
