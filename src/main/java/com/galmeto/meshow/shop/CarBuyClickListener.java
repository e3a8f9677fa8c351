/*
 * Handles a tap on a car's buy button. When a network is present and the user is not a visitor, it
 * reads the car position that CarListAdapter.getView stored in the button's tag. It then shows a
 * confirmation dialog naming the car and its startTime, and wires the confirm button to a
 * CarBuyConfirmListener for that car.
 */
package com.galmeto.meshow.shop;

import android.app.Dialog;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.widget.DialogBuilder;

final class CarBuyClickListener implements View.OnClickListener {

	final CarListAdapter adapter;

	CarBuyClickListener(CarListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.getNetworkType(adapter.carShop) == 0) {
			AppUtils.showToast(adapter.context, adapter.carShop.getString(R.string.network_error));
			return;
		}
		// Visitors get no dialog and no message; the tap is simply dropped.
		if (UserManager.getInstance().isVisitor()) {
			return;
		}
		final int position = (Integer) v.getTag();
		// Padding cells also carry a position tag, but it lies past the car list, so it is ignored
		// here.
		if (position >= 0 && position < adapter.cars.size()) {
			final Car car = adapter.cars.get(position);
			if (car != null) {
				DialogBuilder mExitDialogBuilder = new DialogBuilder(adapter.context);
				mExitDialogBuilder.setTitleRes(R.string.kk_car_buy_car);
				mExitDialogBuilder.setMessage(adapter.carShop.getString(R.string.shop_comfirm_buy_item, car.name, car.startTime));
				mExitDialogBuilder.setPositiveButton(R.string.kk_confirm, new CarBuyConfirmListener(this, car));
				mExitDialogBuilder.setNegativeButton(R.string.kk_cancel, null);
				Dialog exitDialog = mExitDialogBuilder.create();
				exitDialog.show();
			}
		}
	}
}
