/*
 * Handles a pick from the recipient popup by writing the chosen id and name into the room's chat
 * target object and the panel's label, then dismissing the popup. Row 0 means everyone, and any
 * other row maps to items at index - 1.
 */
package com.galmeto.meshow.room;

import android.widget.ImageView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.poplayout.OnItemPickListener;

import java.util.ArrayList;

final class EditPopupItemListener implements OnItemPickListener {
	final EditPopupClickListener parent;
	final ArrayList items;
	final RoomMember selected;

	EditPopupItemListener(EditPopupClickListener listener, ArrayList items, RoomMember selected) {
		this.parent = listener;
		this.items = items;
		this.selected = selected;
	}

	@Override
	public final void onItemPicked(int index) {
		int listSize = items.size();
		// Index equal to the list size is allowed because there is one more row than items; two
		// items give valid rows 0 to 2.
		if (index < 0 || index > listSize)
			return;

		// Choosing everyone also clears the face toggle and resets its icon, which matches
		// EmojiToggleListener refusing to select it while the target id is -1.
		if (index == 0) {
			selected.userId = -1;
			selected.userName = parent.panel.chatRoom
					.getString(R.string.kk_chat_user_everyone);

			parent.panel.selectionText.setText(selected.userName);
			if (parent.panel.emojiShown) {
				parent.panel.emojiShown = false;
				ImageView iv = (ImageView) parent.panel.chatRoom
						.findViewById(R.id.emo_send_to_icon);
				iv.setImageResource(R.drawable.kk_room_button_face_normal);
			}
		} else {
			RoomMember member = (RoomMember) items
					.get(index - 1);

			parent.panel.selectionText.setText(member.userName);

			// The shared target object is changed in place, so anyone holding the same reference
			// sees the new recipient.
			selected.userId = member.userId;
			selected.userName = member.userName;
		}

		parent.panel.chatRoom.getPopupManager().dismiss();
	}
}
