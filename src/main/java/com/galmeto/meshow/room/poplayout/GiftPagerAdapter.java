/*
 * Supplies the gift pager with one GridView per page, each backed by a GiftGridAdapter for that
 * page index. Built pages are cached by position and never removed by destroyItem, so revisiting a
 * page reuses the same grid. Callers set the page count through setPageCount and reset everything
 * through clearPages, which also stops each page's image loading.
 */
package com.galmeto.meshow.room.poplayout;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;

final class GiftPagerAdapter extends PagerAdapter {
    final GiftScroller owner;
    /**
     * Indexed by page position. Slots for pages not yet visited hold null.
     */
    private ArrayList<GridView> pages;
    private int pageCount;
    private final String tag = "GiftPagerAdapter";

    GiftPagerAdapter(GiftScroller giftScroller) {
        owner = giftScroller;
        pages = new ArrayList<GridView>();
    }

    /**
     * Destroys each cached page adapter and empties the cache. It also sets the count to zero, so
     * setPageCount must be called again before pages appear.
     */
    public final void clearPages() {
        if (pages != null) {
            for (GridView view : pages) {
                if (view != null && view.getAdapter() != null) {
                    ((GiftGridAdapter) view.getAdapter()).destroy();
                }
            }
            pages.clear();
        }
        pageCount = 0;
    }

    public final void setPageCount(int count) {
        pageCount = count;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        Logger.verbose(tag, "destroyItem:" + position);
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        Logger.verbose(tag, "instantiateItem:" + position);
        GridView gridView;
        // A cached grid is returned without being added again, because it was never removed from
        // the container.
        if (pages != null && position < pages.size() && pages.get(position) != null) {
            gridView = pages.get(position);
        } else {
            gridView = (GridView) LayoutInflater.from(owner.context).inflate(
                    R.layout.kk_gift_grid_view, null);
            gridView.setAdapter(new GiftGridAdapter(owner, position));
            ((ViewPager) container).addView(gridView);
            // The list is padded with nulls up to the position. For example, building page 3 while
            // only page 0 exists adds three nulls, then stores the grid at index 3.
            while (pages.size() <= position) {
                pages.add(null);
            }
            pages.set(position, gridView);
        }

        return gridView;

    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the grid itself as the page key, so an identity check matches a
        // view to its page.
        return view == object;
    }
}
