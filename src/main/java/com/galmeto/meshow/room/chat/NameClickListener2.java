/*
 * Opens a ChoiceDialog on the history activity when a user name is clicked, and sends the choice
 * to RoomMessageHistory.popLayoutCallback.
 */
package com.galmeto.meshow.room.chat;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.poplayout.ChoiceDialog;

final class NameClickListener2 implements NameClickListener {
	@Override
	public final void onNameClick(String userName, int userId) {
		// Clicks on the logged-in user's own name do nothing.
		if (userId != UserManager.getAppContext().getUserId()) {
			ChoiceDialog choiceDialog = new ChoiceDialog(
					RoomMessageHistory.currentActivity, userName, userId);
			choiceDialog.setListener(RoomMessageHistory.popLayoutCallback);
			choiceDialog.show();
		}
	}
}
