/*
 * Runs RoomGiftPop's view updates from queued messages on the thread of the looper this handler
 * was built on. That is the thread that constructed the popup, since the no-argument Handler
 * constructor binds to it. Message 1 rebuilds the category tabs, 2 reloads the gift pages of the
 * selected category, 3 scrolls the selected tab into place, and 4 opens the timed-gift dialog. The
 * popup's static selectedTab and screenOffset drive the tab cases.
 */
package com.galmeto.meshow.room.poplayout;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galmeto.meshow.R;
import com.galmeto.meshow.room.gift.GiftCategory;
import com.galmeto.meshow.room.gift.GiftManager;
import com.galmeto.meshow.room.gift.TimedItem;

final class PopHandler extends Handler {
	final RoomGiftPop owner;

	PopHandler(RoomGiftPop giftPop) {
		super();
		owner = giftPop;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 3://scroll the selected tab into view
			{
				HorizontalScrollView scrollView = (HorizontalScrollView) owner.contentView.findViewById(R.id.gift_chooser);
				// The tab row is the scroll view's only child, added in RoomGiftPop.getView. Any
				// other child type skips the scroll.
				if (scrollView.getChildAt(0) instanceof LinearLayout) {
					View view = ((LinearLayout) scrollView.getChildAt(0)).getChildAt(RoomGiftPop.selectedTab);
					if (view != null) {
						int[] position = new int[2];
						view.getLocationOnScreen(position);
						// The scroll moves the selected tab's left edge to screenOffset. For
						// example, a tab at x = 400 with an offset of 303 scrolls by 97.
						scrollView.smoothScrollBy(position[0] - RoomGiftPop.screenOffset, 0);
					}
				}
				break;
			}
			case 1:// rebuild the tabs
			{
				owner.contentView.findViewById(R.id.gift_no_data_view).setVisibility(View.GONE);
				HorizontalScrollView scrollView = (HorizontalScrollView) owner.contentView.findViewById(R.id.gift_chooser);
				if (scrollView.getChildAt(0) instanceof LinearLayout) {
					LinearLayout tabLayout = (LinearLayout) scrollView.getChildAt(0);
					// Old tabs are removed before initTabs adds the full set again, so tabs are
					// never duplicated.
					tabLayout.removeAllViews();
					owner.initTabs(scrollView, tabLayout);
				}
				break;
			}
			case 2:
				owner.contentView.findViewById(R.id.gift_no_data_view).setVisibility(View.GONE);

				GiftCategory category = GiftManager.getInstance().getGiftCategory(RoomGiftPop.selectedTab);
				// Only a selected category with id 256 is reloaded. Other categories and a missing
				// category leave the pages as they are.
				if (category != null && category.getId() == 256) {
					owner.giftScroller.setGifts(category.getGifts(), true, owner.roomId, true);
				}
				break;
			case 4:// show dialog
				// The message object must be a TimedItem, as showGiftDialog sets it. A null value
				// is ignored by openGiftDialog.
				owner.openGiftDialog((TimedItem) msg.obj);
				break;
			default:
				break;
		}
	}
}
