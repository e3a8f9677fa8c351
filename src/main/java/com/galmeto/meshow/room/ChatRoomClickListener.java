package com.galmeto.meshow.room;

import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

final class ChatRoomClickListener implements View.OnClickListener {

	final ChatRoom room;
	
	ChatRoomClickListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public final void onClick(View v) {
		Logger.verbose(room.logTag, "onClick " + room.isVisitor);
		if (room.isVisitor) {
			room.popupManager.dismiss();
			room.openChatPopup();
		} else {

			// Following one's own room is refused with a toast and no request.
			if(room.roomId == UserManager.getInstance().getUserId()){
				AppUtils.showToastById(room, R.string.kk_can_not_follow_self);
				return;
			}
			
            // The current follow state decides between unfollow and follow; the request goes to
            // the room's task list.
            if (UserManager.getInstance().isFollowed(room.roomId)) {
                ServerTask action = HttpManager.getInstance()
                        .createTask10003002(room.roomId);
                room.taskListManager.enqueue(action);
            } else {
                ServerTask action = HttpManager.getInstance()
                        .createTask10003001(room.roomId);
                room.taskListManager.enqueue(action);
            }
			
		}
	}

}
