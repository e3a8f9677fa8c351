/*
 * On click, calls finish() on the Shop it was built with.
 */
package com.galmeto.meshow.shop;

import android.view.View;

final class ShopCloseListener implements View.OnClickListener {

	final Shop shop;
	
	ShopCloseListener(Shop shop) {
		this.shop = shop;
	}
	
	@Override
	public void onClick(View v) {
		shop.finish();
	}

}
