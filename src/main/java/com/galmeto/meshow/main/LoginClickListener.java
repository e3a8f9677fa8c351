/*
 * Login button handler. It dismisses the card's popup and opens the UserLogin activity, found by
 * class name, with backClass and roomId extras; roomId is the card's targetUserId. If a ChatRoom
 * activity is recorded, it then finishes it and clears it.
 */
package com.galmeto.meshow.main;

import android.content.Intent;
import android.view.View;

import com.galmeto.meshow.room.ChatRoom;
import com.galmeto.meshow.util.Logger;

final class LoginClickListener implements View.OnClickListener {

	final NameCard card;

	LoginClickListener(NameCard card) {
		this.card = card;
	}

	@Override
	public final void onClick(View v) {
		card.popLayout.dismiss();
		Intent loginIntent;
		try {
			loginIntent = new Intent(card, Class.forName("com.galmeto.meshow.account.UserLogin"));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		loginIntent.putExtra("backClass", "meshow.chatroom.tcl");
		Logger.info("onClick", "mRoomId->" + card.targetUserId);
		loginIntent.putExtra("roomId", card.targetUserId);
		card.startActivity(loginIntent);

		Logger.verbose("onClick", "loginPop finish");

		if (ChatRoom.currentActivity != null) {
			ChatRoom.currentActivity.finish();
			ChatRoom.currentActivity = null;
		}

		Logger.verbose("onClick", "ChatRoom finish");
	}

}
