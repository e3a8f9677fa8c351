/*
 * Dialog button handler that opens the payment methods activity, which it loads by class name.
 */
package com.galmeto.meshow.dynamic;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenPaymentListener implements DialogInterface.OnClickListener {
	final MessageDetailedImage activity;
	
	OpenPaymentListener(MessageDetailedImage activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// If the class cannot be found, the stack trace is printed and no screen opens.
			Intent intent = new Intent(activity, Class.forName("com.galmeto.meshow.fillmoney.PaymentMethods"));
			activity.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
