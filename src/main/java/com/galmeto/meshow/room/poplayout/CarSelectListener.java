/*
 * Handles a car chosen from the selector for one parking slot. For a slot at level 0 it sends a
 * buy request at price 0 straight away. Otherwise it opens a change-car dialog whose price view
 * keeps the current bid as its Integer tag; PriceIncrementListener raises that tag and
 * PriceConfirmListener reads it when sending the request.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.room.RoomPark;
import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.util.Logger;

final class CarSelectListener implements CarSelectListener2 {
	final RoomPopupView owner;
	final RoomPark park; 
	/**
	 * Zero-based position in parkList; requests send it plus one, so position 0 goes out as slot
	 * 1.
	 */
	final int index;
	
	CarSelectListener(RoomPopupView owner, RoomPark park, int index) {
		this.owner = owner;
		this.park = park;
		this.index = index;
	}
	
	@Override
	public final void onCarSelected(final Car car) {
		Logger.verbose(RoomPopupView.TAG,"onCarSelected:"+car);
		if(park.getParkLevel() == 0) {
			final String req = JsonRequests.buildBuyRequest(index + 1, 0, car.type);
			if(null != owner.parkCommander)
		       owner.parkCommander.send(req);
		} else {
			int carTypePrice = park.getCarType();
			Logger.info(RoomPopupView.TAG, "park.getState 1 and show price dialog curPrice=" + carTypePrice);
			Dialog dialog = new Dialog(owner.context, R.style.kk_dialog);
			dialog.setCanceledOnTouchOutside(false);
			View dialog_root_view = LayoutInflater.from(owner.context).inflate(R.layout.kk_changecar_popup, null);
			
			TextView dialog_msg = (TextView) dialog_root_view.findViewById(R.id.dialog_message);
			// The starting bid is getCarType plus one getCarStatus step. For example, 100 and 10
			// give 110, and each tap on the price adds another 10.
			int prev_car_price = carTypePrice + park.getCarStatus();
			dialog_msg.setText(owner.context.getString(R.string.kk_changecar_message,(prev_car_price+"")));
			final TextView priceView = (TextView) dialog_root_view.findViewById(R.id.prev_price);
			priceView.setText(prev_car_price + owner.context.getString(R.string.kk_flower));
			priceView.setTag(Integer.valueOf(prev_car_price));
			priceView.setOnClickListener(new PriceIncrementListener(this, priceView));
			dialog_root_view.findViewById(R.id.dialog_cancel).setOnClickListener(new DismissClickListener(this, dialog));
			dialog_root_view.findViewById(R.id.dialog_ok).setOnClickListener(new PriceConfirmListener(this, priceView, car, dialog));
			dialog.setContentView(dialog_root_view);
    	    dialog.show();
		}
	}

}
