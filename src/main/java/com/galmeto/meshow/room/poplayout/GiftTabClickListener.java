/*
 * Handles taps on the gift category tabs of a RoomGiftPop. The tab index comes from the view's
 * tag. If the tab is already selected, nothing happens. For category id 256, a user with the
 * special privilege is passed to listener2 instead of switching tabs. Otherwise it scrolls the tab
 * strip, restyles the old and new tabs, and loads the new category's gifts into the scroller.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.gift.GiftCategory;
import com.galmeto.meshow.room.gift.GiftManager;

final class GiftTabClickListener implements View.OnClickListener {

	final  HorizontalScrollView scrollView;
	final  LinearLayout tabLayout;
	 final RoomGiftPop owner;
	
	GiftTabClickListener(RoomGiftPop pop, HorizontalScrollView scroll, LinearLayout layout) {
		owner = pop;
		scrollView = scroll;
		tabLayout = layout;
	}
	
	@Override
	public final void onClick(View v) {
		
		if(v.getTag() == null)
			return;
		
		// The tag is taken as the tab's index; the tab layout's child indices must match these
		// indices for getChildAt below.
		int newTab = (Integer) v.getTag();
		if(owner.selectedTab == newTab)
			return;
		
		GiftCategory category = GiftManager.getInstance().getGiftCategory(newTab);
		if (category != null && category.getId() == 256) {
			if (UserManager.getInstance().hasSpecialPrivilege() && owner.listener2 != null) {
				// special category: let the listener handle it instead of switching tabs
				owner.listener2.onGiftSend(newTab);
				return;
			}
		} 

		int[] scrollLoc = new int[2];
		v.getLocationOnScreen(scrollLoc);
		// Scrolls so the tapped tab lands at screenOffset: a tab at x 500 with screenOffset 200
		// scrolls by 300 pixels.
		int offset = scrollLoc[0] - RoomGiftPop.screenOffset;
		scrollView.smoothScrollBy(offset, 0);
		
		// 之前的选中状态清除
		TextView oldTextView = (TextView) tabLayout.getChildAt(owner.selectedTab);
		oldTextView.setBackgroundResource(R.drawable.room_gift_tab_normal);
		oldTextView.setTextColor(RoomGiftPop.colorNormal);

		TextView newTextView = (TextView) tabLayout.getChildAt(newTab);
		newTextView.setBackgroundResource(R.drawable.room_gift_tab_selected);
		newTextView.setTextColor(RoomGiftPop.colorSelected);

		View promptView = owner.contentView.findViewById(R.id.guard_cannotgive);
		promptView.setVisibility(View.GONE);

		owner.checkTabEmpty(category, false);
		// Passing false, false clears the selection and shows the first page; a null category
		// leaves the previous gifts in place.
		if (category != null)
			owner.giftScroller.setGifts(category.getGifts(), false, owner.roomId, false);
		
		// The new index is stored last, because the steps above use selectedTab to find and reset
		// the previous tab.
		owner.selectedTab = newTab;
	}

}
