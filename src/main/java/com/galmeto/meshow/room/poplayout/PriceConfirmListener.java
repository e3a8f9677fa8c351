/*
 * Confirms the bid in the change-car dialog. It reads the Integer tag on the price view, sends a
 * buy request for the parent's slot (position plus one) and the car type through the popup's
 * commander, then closes the dialog.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.util.Logger;

final class PriceConfirmListener implements View.OnClickListener {
	
	final CarSelectListener parent;
	final TextView priceView;
	final Car car;
	final Dialog dialog;

	PriceConfirmListener(CarSelectListener parent, TextView priceView, Car car, Dialog dialog) {
		this.parent = parent;
		this.priceView = priceView;
		this.car = car;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Without an Integer tag nothing is sent and the dialog stays open.
		if(priceView.getTag() != null && priceView.getTag() instanceof Integer) {
			int setPrice = (Integer)priceView.getTag();
			Logger.info(RoomPopupView.TAG, "setPrice = " + setPrice);
			final String req = JsonRequests.buildBuyRequest(parent.index + 1, setPrice, car.type);
			if(null != parent.owner.parkCommander)
			    parent.owner.parkCommander.send(req);
			dialog.dismiss();
		}
	}

}
