/*
 * Sends the current selection from the popup's own giftScroller to the current recipient, using
 * the count last picked in the number popup. If a check fails it only shows a toast.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.room.gift.Gift;
import com.galmeto.meshow.util.AppUtils;

final class SendGiftClickListener implements View.OnClickListener {
	
	final RoomGiftPop popup;
	
	SendGiftClickListener(RoomGiftPop pop) {
		popup = pop;
	}

    @Override
    public final void onClick(View v) {
    	int toId = popup.currentUser != null ? popup.currentUser.userId : 0;
		// Any user gets a toast when the recipient id is zero or less or no gift is selected.
		if (toId <= 0) {
			AppUtils.showToastById(popup.context, R.string.kk_empty_room_tips);
			return;
		}

		Gift item = popup.giftScroller.getSelectedGift();
		if (item == null) {
			AppUtils.showToastById(popup.context, R.string.kk_not_select_gift_tips);
			return;
		}

		// The count is the static lastIndex, so it is shared by every RoomGiftPop and keeps the
		// last pick across popups.
		if (popup.listener != null && popup.currentUser != null)
			popup.listener.onGiftSelected(popup.giftScroller.getSelectedGift(), popup.currentUser, RoomGiftPop.lastIndex);
    }
}
