/*
 * Raises the bid in the change-car dialog by one getCarStatus step per tap, keeping the Integer
 * tag and the shown text in step.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.R;

final class PriceIncrementListener implements View.OnClickListener {

	final CarSelectListener parent;
	final TextView priceView;
	
	PriceIncrementListener(CarSelectListener parent, TextView priceView) {
		this.parent = parent;
		this.priceView = priceView;
	}
	
	@Override
	public final void onClick(View v) {
		if(priceView.getTag() != null && priceView.getTag() instanceof Integer) {
			// v is the price view itself, the only view this listener is attached to; e.g. tag 110
			// with step 10 becomes 120.
			int price = (Integer)v.getTag() + parent.park.getCarStatus();
			priceView.setTag(Integer.valueOf(price));
			priceView.setText(price + parent.owner.context.getString(R.string.kk_flower));
		}
	}

}
