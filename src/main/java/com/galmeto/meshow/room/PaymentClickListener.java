/*
 * On a dialog click, opens the payment methods activity, loaded by class name, passing the owner
 * activity's roomId as the "PaymentMethods.roomid" extra. If the class is not found, only the
 * stack trace is printed.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentClickListener implements DialogInterface.OnClickListener {
	final AdventureBuyListener owner;

	PaymentClickListener(AdventureBuyListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(this.owner.activity,
					Class.forName("com.galmeto.meshow.fillmoney.PaymentMethods"));
			intent.putExtra("PaymentMethods.roomid", this.owner.activity.roomId);
			this.owner.activity.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
