/*
 * Handles a click on the room's apply control: a visitor has the open popup dismissed and the chat
 * popup opened, while any other user gets a web page whose address carries the current user id and
 * token as query parameters, titled with the anchor-apply string.
 */
package com.galmeto.meshow.room;

import android.content.Intent;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.main.ActionWebview;
import com.galmeto.meshow.util.Logger;

final class ChatRoomApplyListener implements View.OnClickListener {

	final ChatRoom room;
	
	ChatRoomApplyListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public final void onClick(View v) {
		Logger.verbose(room.logTag, "onClick " + room.isVisitor);
		if (room.isVisitor) {
			room.popupManager.dismiss();
			room.openChatPopup();
		} else {
			if (room.videoChatLayout != null) {
				// Asks the video layout to disable video while the room is paused, which happens
				// once the web page opens on top; rooms without a video layout skip this.
				room.videoChatLayout.setDisableVideoWhenPaused(true);
			}

			Intent apply_act = new Intent(room, ActionWebview.class);
			String url = "https://www.liveshow.example/m/applyActor/index.php?userId="
					+ UserManager.getInstance().getUserId() + "&token="
					+ UserManager.getInstance().getToken();
			apply_act.putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.url", url);
			apply_act.putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.title",
					room.getString(R.string.kk_anchor_apply));
			room.startActivity(apply_act);
		}

	}

}
