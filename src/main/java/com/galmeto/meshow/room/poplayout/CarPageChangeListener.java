/*
 * Keeps CarSelector's page indicator in step with its ViewPager. Only page selection is handled:
 * the highlight moves from the old page's dot to the new one, and the new index is written to
 * currentIndex.
 */
package com.galmeto.meshow.room.poplayout;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.galmeto.meshow.util.Logger;

final class CarPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    CarPageChangeListener(CarSelector carselector)
    {
        parent = carselector;
    }

    public final void onPageScrollStateChanged(int i)
    {
    }

    public final void onPageScrolled(int i, float f, int j)
    {
    }

    public final void onPageSelected(int i)
    {
        Logger.verbose("RoomCarSelector", (new StringBuilder()).append("onPageSelected:").append(i).toString());
        int j = parent.currentIndex;
        Logger.info("RoomCarSelector", (new StringBuilder("curIdx:")).append(j).append(" ==>").append("onPageSelected:").append(i).toString());
        // Reselecting the current page does nothing. Example: current 0, select 2. Dot 0 gets the
        // drawable show() gives to other pages, dot 2 gets the one it gives the current page, and
        // currentIndex becomes 2.
        if (i != j)
        {
            int k = parent.indicatorLayout.getChildCount();
            // If either index has no dot, the dots are left alone and only logged, but
            // currentIndex still moves to the new page.
            if (i < k && j < k)
            {
                ImageView imageview = (ImageView)parent.indicatorLayout.getChildAt(j);
                ImageView imageview1 = (ImageView)parent.indicatorLayout.getChildAt(i);
                imageview.setImageResource(0x7f0200b7);
                imageview1.setImageResource(0x7f0200b8);
            } else
            {
                Logger.error("RoomCarSelector", (new StringBuilder("idxLayoutSize:")).append(k).toString());
                Logger.error("RoomCarSelector", (new StringBuilder("desIdx:")).append(i).toString());
                Logger.error("RoomCarSelector", (new StringBuilder("curIdx:")).append(j).toString());
            }
            parent.currentIndex = i;
        }
    }

    final CarSelector parent;
}
