/*
 * Cancel handler that does nothing when its dialog is cancelled, so the activity stays as it was.
 */
package com.galmeto.meshow.dynamic;

import android.content.DialogInterface;

final class PickerCancelListener implements DialogInterface.OnCancelListener {
	final MessageDetailedImage activity;
	PickerCancelListener(MessageDetailedImage activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// 取消时不做处理
	}
}
