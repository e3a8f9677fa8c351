/*
 * Keeps the dot row under the gift pager in step with the visible page. When a new page is
 * selected, the old dot is reset to the normal image, the new dot gets the focused image, and the
 * scroller's currentPage is updated. Scroll progress and scroll-state events are ignored.
 */
package com.galmeto.meshow.room.poplayout;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

final class GiftScrollerPageListener implements ViewPager.OnPageChangeListener {
    final GiftScroller owner;

    GiftScrollerPageListener(GiftScroller giftScroller) {
        owner = giftScroller;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageSelected(int position) {
        Logger.verbose("GiftScroller", "onPageSelected:" + position);
        int curIdx = owner.currentPage;
        Logger.info("GiftScroller", "curIdx:" + curIdx + " ==>onPageSelected:" + position);
        // Reselecting the current page changes nothing.
        if (position == curIdx)
            return;

        int idxLayoutSize = owner.indicatorLayout.getChildCount();
        // Both indexes must be within the dot row. For example, moving from page 0 to page 2 with
        // three dots resets child 0 and focuses child 2. If either index is out of range, only an
        // error is logged.
        if (position < idxLayoutSize && curIdx < idxLayoutSize) {
            ImageView curIdxImg = (ImageView) owner.indicatorLayout.getChildAt(curIdx);
            ImageView desIdxImg = (ImageView) owner.indicatorLayout.getChildAt(position);
            curIdxImg.setImageResource(R.drawable.kk_page_indicator);
            desIdxImg.setImageResource(R.drawable.kk_page_indicator_focused);
        } else {
            Logger.error("GiftScroller", "idxLayoutSize:" + idxLayoutSize);
            Logger.error("GiftScroller", "desIdx:" + position);
            Logger.error("GiftScroller", "curIdx:" + curIdx);
        }
        // The page is recorded even when the dots could not be updated, so the next change starts
        // from this page.
        owner.currentPage = position;
    }
}
