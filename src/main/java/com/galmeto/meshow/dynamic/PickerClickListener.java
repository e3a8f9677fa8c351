package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.AppContext;
import com.galmeto.meshow.R;
import com.galmeto.meshow.widget.pick.PickDialog;

final class PickerClickListener implements View.OnClickListener {
	final MessageDetailedImage detailedImage;

	PickerClickListener(MessageDetailedImage detailedImage) {
		this.detailedImage = detailedImage;
	}

	@Override
	public void onClick(View v) {
		// Guests go through pickRequest and never see the dialog.
		if (AppContext.getInstance().isGuest()) {
			MessageDetailedImage.pickRequest(detailedImage);
		} else {
			PickDialog pickPop = new PickDialog(detailedImage,
					detailedImage.tags, detailedImage.tagTable,
					(byte) 0);

			pickPop.show();

			pickPop.hideMainWheel();

			pickPop.refreshSubWheel();

			pickPop.setConfirmText(detailedImage.getString(R.string.pick_pay_tip));
			// The confirm listener is attached after build and show; it reads the selected index
			// when tapped.
			pickPop.setOnConfirmListener(new PurchaseConfirmListener(this, pickPop));
		}
	}

}
