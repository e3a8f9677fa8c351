package com.galmeto.meshow.room;

import android.content.DialogInterface;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;

final class BalanceRefreshClickListener implements DialogInterface.OnClickListener {
	final ChatRoom room;
	BalanceRefreshClickListener(final ChatRoom room) {
		this.room = room;
	}

	@Override
	public final void onClick(final DialogInterface dlgInterface, final int which) {
		dlgInterface.dismiss();
		// A platform type of -1 takes the account refresh path; any other type refreshes with the
		// platform type and token.
		if (UserManager.getInstance().getPlatformType() != -1) {
			ServerTask task = HttpManager.getInstance().createTask10001013(
					UserManager.getInstance().getPlatformType(), UserManager.getInstance().getPlatformToken());
			this.room.taskListManager.enqueue(task);
		} else {
			ServerTask task = HttpManager.getInstance().createTask10001013(
					UserManager.getInstance().getAccount());
			this.room.taskListManager.enqueue(task);
		}
		// The loading dialog, if the room has one, shows while the queued task runs.
		if (this.room.loadingDialog != null) {
			this.room.loadingDialog.show();
		}
	}
}
