/*
 * Send handler bound to one TimedItem. It checks the recipient and the GiftScroller selection,
 * reports the pick with this item's time as the count, and then closes the dialog.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.room.gift.Gift;
import com.galmeto.meshow.room.gift.TimedItem;
import com.galmeto.meshow.util.AppUtils;

final class GiftSendClickListener implements View.OnClickListener {
	
	final RoomGiftPop popup;
	final TimedItem gift;
	
	GiftSendClickListener(RoomGiftPop pop, TimedItem item) {
		popup = pop;
		gift = item;
	}

    @Override
    public final void onClick(View v) {
    	if (popup.currentUser.userId <= 0) {
            AppUtils.showToastById(popup.context, R.string.kk_empty_room_tips);
            return;
        }

        Gift item = GiftScroller.getSelectedGift();
        if (item == null) {
            AppUtils.showToastById(popup.context, R.string.kk_not_select_gift_tips);
            return;
        }
        
        // Only a selected TimedItem is reported, and listener2 is told of a dismiss first. Any
        // other selection still closes the dialog below without sending.
        if (item instanceof TimedItem) {
        	if (popup.listener2 != null)
        		popup.listener2.onDismiss();
    		if (popup.listener != null && popup.currentUser != null)
    			popup.listener.onGiftSelected(item, popup.currentUser, (int)gift.getTime());
    			
        }
        popup.dialog.dismiss();
    }
}
