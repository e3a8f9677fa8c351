/*
 * Click handler for the recipient label. It closes the extra panel, emoji grid and keyboard, then
 * either opens the chat popup for visitors or shows a list popup at the top. That list's first row
 * is "everyone", followed by the room's recent chat partners. EditPopupItemListener handles the
 * pick and receives the same list and the room's current chat target.
 */
package com.galmeto.meshow.room;

import android.view.View;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.poplayout.ListPopContent;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;

final class EditPopupClickListener implements View.OnClickListener {
	final ChatInputPanel panel;

	EditPopupClickListener(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (panel.chatRoom.isInPanelTab()) {
			return;
		}

		panel.hidePanel();
		panel.hideEmoji();
		panel.hideKeyboard();

		if (UserManager.getAppContext().isVisitor())
			panel.chatRoom.openChatPopup();
		else {
				ArrayList<RoomMember> chatList = this.panel.chatRoom
						.getRecentChatList();
				final RoomMember selection = this.panel.chatRoom
						.getChatToUser();

				// The row count is one more than the recent list: three recent partners give four
				// rows, with "everyone" at row 0 and partner i-1 at row i.
				int size = 1 + chatList.size();

				String[] itemNames = new String[size];
				itemNames[0] = panel.chatRoom.getString(R.string.kk_chat_user_everyone);

				Logger.info(ChatInputPanel.TAG, "send edit click->size=" + size);

				for (int i = 1; i < size; i++) {
					itemNames[i] = ((RoomMember) chatList.get(i - 1)).userName;
				}

				final ArrayList<RoomMember> collectList = chatList;
				ListPopContent editList = new ListPopContent(
						panel.chatRoom, itemNames);
				// The vertical offset is the long side minus 124dp minus 30dp per partner, so the
				// popup sits higher as the list grows; for example, at density 2 with a 1920 side
				// and three partners, 1920 - 248 - 180 = 1492.
				editList.setOffsetY(AppConstants.longSide
						- (int) (124f * AppConstants.density) - (int) (30f
						* AppConstants.density * collectList
						.size()));

				// Width is the short side minus 189dp scaled by density.
				editList.setWidth((int) (AppConstants.shortSide -
						189f * AppConstants.density));
				editList.setItemPickListener(new EditPopupItemListener
						(this, collectList, selection));
				panel.chatRoom.getPopupManager().showContent(editList);
				panel.chatRoom.getPopupManager().showAtTop();
			
		}
	}
}
