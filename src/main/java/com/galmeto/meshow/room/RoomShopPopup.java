/*
 * On cancel, replaces any current room dialog with a shop tip dialog whose two buttons either open
 * the shop or just close it. The new dialog is stored in currentDialog, so the next dialog opened
 * through that field can dismiss it.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.galmeto.meshow.R;
import com.galmeto.meshow.room.poplayout.DismissCallback;

final class RoomShopPopup implements DismissCallback {
	final ChatRoom room;
	RoomShopPopup(ChatRoom room) {
		this.room = room;
	}

	@Override
	public final void onCancel() {
		if (this.room.currentDialog != null)
			this.room.currentDialog.dismiss();
		View v;
		Button btn;
		Dialog d = new Dialog(this.room, R.style.LightProgressDialog);
		// Touching outside does not close the tip; only its buttons do.
		d.setCanceledOnTouchOutside(false);
		v = LayoutInflater.from(this.room).inflate(R.layout.kk_shop_tip, null);
		btn = (Button) v.findViewById(R.id.to_shop_btn);
		btn.setOnClickListener(new ShopTabClickListener(this, d));
		btn = (Button) v.findViewById(R.id.no_shop_btn);
		btn.setOnClickListener(new DialogDismissClickListener(this, d));
		d.setContentView(v);
		d.show();

		this.room.currentDialog = d;
	}
}
