/*
 * Dialog button handler that sends the user to the login screen for the given room and then closes
 * the current chat room.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galmeto.meshow.util.Logger;

final class ExitRetryListener implements DialogInterface.OnClickListener {
	final Context context;
	final int roomId;

	ExitRetryListener(Context context, int roomId) {
		this.context = context;
		this.roomId = roomId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent loginIntent = null;
		// The login class is looked up by name; if it cannot be found, the click returns early and
		// the chat room stays open.
		try {
			loginIntent = new Intent(context, Class
					.forName("com.galmeto.meshow.account.UserLogin"));
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		loginIntent.putExtra("backClass", "meshow.chatroom.tcl");
		Logger.info("onClick", "mRoomId->" + roomId);
		loginIntent.putExtra("roomId", roomId);
		context.startActivity(loginIntent);

		Logger.verbose("onClick", "loginPop finish");

		// Clearing the static reference after finishing stops a later click from finishing the
		// same activity again.
		if (ChatRoom.currentActivity != null) {
			ChatRoom.currentActivity.finish();
			ChatRoom.currentActivity = null;
		}
		Logger.verbose("onClick", "ChatRoom finish");
	}
}
