/*
 * Reads the tapped row of PaymentMethods.channelItems and copies two values from it onto the
 * activity, where the next channel choice uses them.
 */
package com.galmeto.meshow.fillmoney;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Coupon picked in the coupon dialog: its rate and id go to the channel chosen next.
 */
final class PaymentChannelItemClickListener implements AdapterView.OnItemClickListener {
	final PaymentMethods activity;

	PaymentChannelItemClickListener(PaymentMethods activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes channelItems directly, so that list must be the dialog's data in the
		// same order. A later tap overwrites the earlier pick.
		Map<String, Object> item = activity.channelItems.get(position);
		activity.rechargeValue = (Integer) item.get("rechargeValue");
		activity.couponId = (Integer) item.get("couponId");
	}
}
