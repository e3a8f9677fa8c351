/*
 * Dialog button handler that dismisses the dialog and starts the payment screen, looked up by
 * class name, with the shop's roomId as an extra. If the lookup fails, the stack trace is printed
 * and nothing starts.
 */
package com.galmeto.meshow.shop;

import android.content.DialogInterface;
import android.content.Intent;

final class VipShopPaymentDialogListener implements DialogInterface.OnClickListener {

	final VipShop shop;
	
	VipShopPaymentDialogListener(VipShop shop) {
		this.shop = shop;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent;
		try {
			intent = new Intent(shop, Class.forName("com.galmeto.meshow.fillmoney.PaymentMethods"));
			intent.putExtra("PaymentMethods.roomid", shop.roomId);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		shop.startActivity(intent);
	}

}
