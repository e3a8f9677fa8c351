/*
 * Dialog button handler that queues one balance request on the activity's order queue.
 */
package com.galmeto.meshow.fillmoney;

import android.content.DialogInterface;

import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;

/**
 * Button of the first pending-result dialog: asks the server again for the balance.
 */
final class DialogOkListener implements DialogInterface.OnClickListener {
	final AlipayActivity activity;

	DialogOkListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The request is built for activity.roomId; a null task queues nothing, otherwise it joins
		// orderManager's queue.
		ServerTask task = HttpManager.getInstance().createTask10005030(activity.roomId);
		if (task != null) {
			activity.orderManager.enqueue(task);
		}
	}
}
