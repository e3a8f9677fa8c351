/*
 * On click, builds a GiftCountView and shows it at the top through the popup's helper. The picked
 * count goes to NumSelectedListener, which shows it in countView and stores it.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;
import android.widget.TextView;

final class GiftCountClickListener implements View.OnClickListener {
	
	final RoomGiftPop popup;
	final TextView countView;
	
	GiftCountClickListener(RoomGiftPop pop, TextView tv) {
		popup = pop;
		countView = tv;
	}

    @Override
    public final void onClick(View v) {
		GiftCountView numPop = new GiftCountView(popup.context);
		numPop.setListener(new NumSelectedListener(this));
		popup.popupHelper.showContent(numPop);
		popup.popupHelper.showAtTop();
    }
}
