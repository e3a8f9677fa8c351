/*
 * Starts the password recovery screen, found by class name, and passes it the room id and a
 * phoneSmsType of 10001018. The dialog is dismissed afterwards. Any exception is only printed, and
 * because dismiss comes last, the dialog then stays open.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class ForgotPasswordClickListener implements View.OnClickListener {
	final ChatRoom room;
	final Dialog dlg;

	ForgotPasswordClickListener(final ChatRoom room, final Dialog d) {
		this.room = room;
		this.dlg = d;
	}

	@Override
    public final void onClick(final View v) {
		try {
			final Class<?> forgotPassWordActivityClass = Class.forName("com.galmeto.meshow.retrievepw.ForgotPassWordActivity");
			Intent forgotPasswdIntent = new Intent(this.room, forgotPassWordActivityClass);
			forgotPasswdIntent.putExtra("roomid", this.room.roomId);
			forgotPasswdIntent.putExtra("phoneSmsType", 10001018);
			this.room.startActivity(forgotPasswdIntent);
			this.dlg.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
}
