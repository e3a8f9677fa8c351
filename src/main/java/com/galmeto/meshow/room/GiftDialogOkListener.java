/*
 * OK-button handler for the gift-limit dialog: it closes the dialog first and then opens the
 * configured screen, if there is one; a null intent means the click only dismisses.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galmeto.meshow.util.Logger;

final class GiftDialogOkListener implements View.OnClickListener {
	final Dialog dialog;
	final Intent intent;
	final Context context;
	final int requestCode;

	GiftDialogOkListener(Dialog dialog, Intent intent, Context context, int requestCode) {
		this.dialog = dialog;
		this.intent = intent;
		this.context = context;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Logger.verbose("RoomUtil", "okIntent:" + intent);
		Logger.verbose("RoomUtil", "isChatRoom:" + (context instanceof ChatRoom));
		Logger.verbose("RoomUtil", "reqCode:" + requestCode);
		if (intent != null) {
			// Only a ChatRoom with a non-zero request code starts the screen for a result, for
			// example code 2 for the shop; code 0, or any other context, uses a plain start.
			if (context instanceof ChatRoom) {
				if (requestCode != 0) {
					((Activity) context).startActivityForResult(intent, requestCode);
				} else {
					context.startActivity(intent);
				}
			} else {
				context.startActivity(intent);
			}
		}
	}


}
