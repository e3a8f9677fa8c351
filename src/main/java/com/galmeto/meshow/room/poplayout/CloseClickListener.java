/*
 * Turns a click on the popup's close icon into a call to its close callback, when one is
 * registered.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final RoomPopupView popup;
	
	CloseClickListener(RoomPopupView popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View v) {
		if(null != popup.closeListener){
			popup.closeListener.onRefresh();
		}
	}
	
}
