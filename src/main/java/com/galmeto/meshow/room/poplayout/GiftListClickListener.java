/*
 * On click, lists the popup's member names in a ListPopContent placed next to locationView and
 * shown at the top; a pick goes to GiftListSelectListener, which changes the recipient.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;

final class GiftListClickListener implements View.OnClickListener {
	
	final RoomGiftPop popup;
	final TextView locationView;
	
	GiftListClickListener(RoomGiftPop pop, TextView tv) {
		popup = pop;
		locationView = tv;
	}

    @Override
    public final void onClick(View v) {
    	int size = popup.members.size();
		String[] items = new String[size];
		Logger.info("RoomGiftPop", "send edit click->size=" + size);
		for (int i = 0; i < size; i++) {
			items[i] = popup.members.get(i).userName;
		}
		ListPopContent list = new ListPopContent(popup.context, items);
		// The Y offset shrinks by 25 dp per name plus 49 dp. For example, with longSide 1920,
		// density 3 and four names it is 1920 - 300 - 147 = 1473. The width is set only when
		// shortSide exceeds 222 dp.
		int offset = (int) ((AppConstants.longSide - 25 * size * AppConstants.density - 49 * AppConstants.density));
		int[] location = new int[2];
		locationView.getLocationOnScreen(location);
		int x = location[0];
		
		int wider = (int) (AppConstants.shortSide - 222 * AppConstants.density);
		if (wider > 0) {
			list.setWidth(wider);
		}
		list.setOffsetX((int) (x - 3 * AppConstants.density));
		list.setOffsetY(offset);
		list.setItemPickListener(new GiftListSelectListener(this));
		popup.popupHelper.showContent(list);
		popup.popupHelper.showAtTop();
    }
}
