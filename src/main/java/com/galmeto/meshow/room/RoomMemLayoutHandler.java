/*
 * Runs RoomMemLayout's list and progress updates on the handler's thread: message 1 pushes the
 * layout's totals, guest count, row count and members into the adapter, and messages 1798 and 1800
 * show or hide the progress bar. Other message codes are ignored.
 */
package com.galmeto.meshow.room;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class RoomMemLayoutHandler extends Handler {
	final RoomMemLayout layout;
	RoomMemLayoutHandler(RoomMemLayout p) {
		this.layout = p;
	}
	
	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MemberAdapter pA = layout.memberAdapter;
			pA.setMembers(layout.totalMemberCount, layout.guestCount, layout.tempItemCount, layout.members);
			break;
		case 1798:
			layout.progressBar.setVisibility(View.VISIBLE);
			break;
		case 1800:
			layout.progressBar.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
