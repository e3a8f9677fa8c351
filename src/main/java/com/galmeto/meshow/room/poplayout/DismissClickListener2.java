/*
 * Closes the gift popup's dialog whenever the view this listener is attached to is clicked.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
	
	final RoomGiftPop popup;
	
	DismissClickListener2(RoomGiftPop pop) {
		popup = pop;
	}

    @Override
    public final void onClick(View v) {
    	popup.dialog.dismiss();
    }
}
