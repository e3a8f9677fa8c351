/*
 * Charge button of CarShop's low-balance dialog: dismisses the dialog and opens the payment screen
 * with the shop's room id.
 */
package com.galmeto.meshow.shop;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentDialogListener implements DialogInterface.OnClickListener {
  final CarShop shop;

  PaymentDialogListener(CarShop shop) {
    this.shop = shop;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent intent;
	try {
		// If the class lookup by name fails, the trace is printed and nothing starts.
		intent = new Intent(shop,
		    Class.forName("com.galmeto.meshow.fillmoney.PaymentMethods"));
		intent.putExtra("PaymentMethods.roomid", shop.roomId);
	} catch (Exception e) {
		e.printStackTrace();
		return;
	}
    shop.startActivity(intent);
  }
}
