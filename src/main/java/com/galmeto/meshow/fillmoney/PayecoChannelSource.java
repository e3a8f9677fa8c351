/*
 * Builds row lists in the shape SimpleAdapter takes. All three getters share items(), so they
 * differ only in which string array they read.
 */
package com.galmeto.meshow.fillmoney;

import android.content.Context;

import com.galmeto.meshow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preset amounts as grid rows (key "number": amount and unit), from the same arrays the screens fill the input from.
 */
final class PayecoChannelSource {
	private final Context context;

	PayecoChannelSource(Context context) {
		this.context = context;
	}

	List<Map<String, String>> getMoneyItems() {
		return items(R.array.payment_money_list);
	}

	/**
	 * payType 0 reads list A and 1 reads list B. Every other value, negative ones included, reads
	 * list C.
	 */
	List<Map<String, String>> getMoneyItems(int payType) {
		return items(payType == 0 ? R.array.payment_money_list_A
				: payType == 1 ? R.array.payment_money_list_B : R.array.payment_money_list_C);
	}

	List<Map<String, String>> getChannelList() {
		return items(R.array.alipays_amount3);
	}

	/**
	 * Rows keep the array order, so row i matches entry i of the same array. For an amount "50"
	 * the row text is "50" followed by the kk_fillmoney_money_unit string. An empty array gives an
	 * empty list.
	 */
	private List<Map<String, String>> items(int arrayId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (String amount : context.getResources().getStringArray(arrayId)) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("number", amount + context.getString(R.string.kk_fillmoney_money_unit));
			list.add(item);
		}
		return list;
	}
}
