/*
 * Handles the positive button of the dialog built for room message 513. It dismisses the dialog
 * and, when the map holds a non-empty positiveUrl, opens RoomActivities for result code 4 with
 * that url and the room id.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

final class OpenUrlClickListener implements
		View.OnClickListener {
	final RoomMessageHandler handler;
	final HashMap params;
	final Dialog dialog;
	
	OpenUrlClickListener(RoomMessageHandler roomMessageHandler, HashMap hashMap, Dialog dlg) {
		handler = roomMessageHandler;
		params = hashMap;
		dialog = dlg;
	}

	@Override
	public final void onClick(View v) {
		// A missing key yields null, which skips the launch but still dismisses.
		String positiveUrl = ((String) params.get("positiveUrl"));
		dialog.dismiss();
		// open the url in the room activities page
		if (!TextUtils.isEmpty(positiveUrl)) {
			Intent intent = new Intent(handler.room, RoomActivities.class);
			intent.putExtra("url", positiveUrl);
        	intent.putExtra("roomid", handler.room.roomId);
        	handler.room.startActivityForResult(intent, 4);
		}
	}
}
