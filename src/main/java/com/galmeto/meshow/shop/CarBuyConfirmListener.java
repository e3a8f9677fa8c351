/*
 * Runs when the buy dialog is confirmed. It dismisses that dialog, shows the car shop's progress
 * dialog with a purchase message, and queues a purchase request for the car on the shop's request
 * helper.
 */
package com.galmeto.meshow.shop;

import android.content.DialogInterface;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.Logger;

final class CarBuyConfirmListener implements DialogInterface.OnClickListener {

	final CarBuyClickListener clickListener;
	final Car car;
	
	CarBuyConfirmListener(CarBuyClickListener clickListener, Car car) {
		this.clickListener = clickListener;
		this.car = car;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.verbose(clickListener.adapter.carShop.logTag, "buy car=>" + car);
		dialog.dismiss();
		clickListener.adapter.carShop.progressDialog.setTitle(R.string.progress_dialog_title_default);
		clickListener.adapter.carShop.progressDialog.setMessage(clickListener.adapter.carShop.getString(R.string.shop_purchase_confirm));
		clickListener.adapter.carShop.progressDialog.show();

		// The request carries only carId; if task creation returns null, nothing is queued.
		ServerTask buyCarTask = HttpManager.getInstance().createTask10005012(car.carId);
		if (buyCarTask != null) {
			clickListener.adapter.carShop.requestHelper.enqueue(buyCarTask);
		}
	}

}
