/*
 * Forwards a click to the popup's action listener, if one is set, passing null instead of the
 * clicked view.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final RoomPopupView popup;
	
	ActionClickListener(RoomPopupView popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View v) {
		if(null != popup.actionClickListener) {
			popup.actionClickListener.onClick(null);
		}
	}

}
