/*
 * Closes the shop tip dialog and starts Shop for a result with request code 2 on tab index 1.
 * Before that, it sets the room's video layout to disable video when paused.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galmeto.meshow.shop.Shop;

final class ShopTabClickListener implements View.OnClickListener {
	final RoomShopPopup mapShopTipDlg;
	final Dialog tipDlg;
	ShopTabClickListener(RoomShopPopup popup, Dialog d) {
		this.mapShopTipDlg = popup;
		this.tipDlg = d;
	}
	@Override
	public final void onClick(View v) {
		Intent intent;
		this.tipDlg.dismiss();
		intent = new Intent(this.mapShopTipDlg.room, Shop.class);
		intent.putExtra("tabIdx", 1);
		this.mapShopTipDlg.room.videoChatLayout.setDisableVideoWhenPaused(true);
		this.mapShopTipDlg.room.startActivityForResult(intent, 2);
	}
}
