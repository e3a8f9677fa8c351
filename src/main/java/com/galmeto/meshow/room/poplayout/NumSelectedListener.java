/*
 * Receives the picked count: it closes the picker, shows the number in countView and keeps it in
 * the static RoomGiftPop.lastIndex, which SendGiftClickListener sends as the count.
 */
package com.galmeto.meshow.room.poplayout;

import com.galmeto.meshow.util.Logger;

final class NumSelectedListener implements GiftCountListener {
    final GiftCountClickListener countClick;
    
    NumSelectedListener(GiftCountClickListener gp) {
        countClick = gp;
    }

    @Override
    public final void onCountSelected(int num) {
    	Logger.verbose("RoomGiftPop", "onNumSelected:" + num);
        
    	countClick.popup.popupHelper.dismiss();
		countClick.countView.setText(String.valueOf(num));
		RoomGiftPop.lastIndex = num;
    }
}
