/*
 * Whenever the popup closes, by any route, this resets the shop's selectedImage to the default VIP
 * icon.
 */
package com.galmeto.meshow.shop;

import android.widget.PopupWindow;

import com.galmeto.meshow.R;

final class VipShopPopLayoutDismissListener implements
		PopupWindow.OnDismissListener {

	final VipShop shop;
	
	VipShopPopLayoutDismissListener(VipShop shop) {
		this.shop = shop;
	}
	
	@Override
	public void onDismiss() {
		shop.selectedImage.setImageResource(R.drawable.kk_room_vip_icon);
	}

}
