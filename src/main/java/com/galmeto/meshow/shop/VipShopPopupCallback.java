/*
 * Offline, it shows the network error toast and keeps the popup open. Otherwise it dismisses
 * popLayout and forwards start, bagId and type unchanged to buyVip.
 */
package com.galmeto.meshow.shop;

import com.galmeto.meshow.R;
import com.galmeto.meshow.room.poplayout.ItemSelectListener;
import com.galmeto.meshow.util.AppUtils;

final class VipShopPopupCallback implements ItemSelectListener {

	final VipShop shop;
	
	VipShopPopupCallback(VipShop shop) {
		this.shop = shop;
	}
	
	@Override
	public void onItemSelected(boolean start, int bagId, int type) {
		if (AppUtils.getNetworkType(shop) == 0) {
			AppUtils.showToastById(shop, R.string.network_error);
			return;
		}
		shop.popLayout.dismiss();
		shop.buyVip(start, bagId, type);
	}

	
}
