/*
 * Confirm handler for the reward picker. It reads the chosen amount from the sub wheel and sends
 * the user to payment when the balance is too low. Otherwise it queues one reward request and
 * hides the picker.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.AppContext;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.widget.pick.PickDialog;

final class PurchaseConfirmListener implements View.OnClickListener {
	final PickerClickListener parentListener;
	final PickDialog picker;

	PurchaseConfirmListener(PickerClickListener listener, PickDialog dialog) {
		this.parentListener = listener;
		this.picker = dialog;
	}

	@Override
	public void onClick(View v) {
		parentListener.detailedImage.pickCount = Integer
				.parseInt(parentListener.detailedImage.giftCounts[picker.getSubIndex()]);
		int totalCoins = (int) AppContext.getInstance().getMoney();
		// The cost is the giftCounts entry at the sub index times the unit price; e.g. "10" at
		// price 5 needs 50, so a balance of 40 opens payment.
		if (totalCoins < parentListener.detailedImage.pickCount
				* AppContext.getInstance().getUnitPrice()) {
			MessageDetailedImage.paymentRequest(parentListener.detailedImage);
			picker.dismiss();
		} else {
			// Because markConfirmed is set after queuing, repeated taps cannot send a second
			// request.
			if (!picker.isConfirmed()) {
				ServerTask payReq = HttpManager.getInstance().createTask10006013(
						AppContext.getInstance().getUserId(),
						parentListener.detailedImage.userDynamic.getRoomId(),
						parentListener.detailedImage.userDynamic.getIndex(),
						parentListener.detailedImage.pickCount, -1);
				if (payReq != null) {
					parentListener.detailedImage.taskBuffer.enqueue(payReq);
				}
				picker.markConfirmed();
				picker.hideWithAnimation();
			}
		}
	}

}
