/*
 * Tells the room's video layout to disable video when paused; the click does nothing else.
 */
package com.galmeto.meshow.room;

import android.view.View;

final class ChatRoomPanelClickListener implements View.OnClickListener {
	final ChatRoom room;

	ChatRoomPanelClickListener(final ChatRoom room) {
		this.room = room;
	}

	@Override
    public final void onClick(final View v) {
		this.room.videoChatLayout.setDisableVideoWhenPaused(true);
    }
}
