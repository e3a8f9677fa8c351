/*
 * Runs seat refreshes (what 1) or park refreshes (what 2) on the handler's looper, but only while
 * that tab is the one shown.
 */
package com.galmeto.meshow.room.poplayout;

import android.os.Handler;
import android.os.Message;

final class RoomPopupHandler extends Handler {

	final RoomPopupView popup;
	
	RoomPopupHandler(RoomPopupView popup) {
		this.popup = popup;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			if(popup.currentTab == 2) {
				popup.refreshSeats(true);
			}
			break;
			
		case 2:
			if(popup.currentTab == 3) {
				popup.refreshPark(true);
			}
			break;
		}
	}
}
