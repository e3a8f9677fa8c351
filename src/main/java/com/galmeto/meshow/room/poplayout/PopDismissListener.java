/*
 * When the dialog closes, runs the popup's own dismiss handling first and then notifies listener2
 * if one is set.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.DialogInterface;

final class PopDismissListener implements DialogInterface.OnDismissListener {
	
	final RoomGiftPop popup;
	
	PopDismissListener(RoomGiftPop pop) {
		popup = pop;
	}

    @Override
    public final void onDismiss(DialogInterface dialog) {
    	popup.onPopupDismissed();
		if (popup.listener2 != null) {
			popup.listener2.onDismiss();
		}
    }
}
