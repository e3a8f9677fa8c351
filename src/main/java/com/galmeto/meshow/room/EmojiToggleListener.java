/*
 * Click handler that flips the panel's emojiShown flag and sets the toggle icon to match. Clicks
 * are ignored while the room is in its panel tab.
 */
package com.galmeto.meshow.room;

import android.view.View;
import android.widget.ImageView;

import com.galmeto.meshow.R;

final class EmojiToggleListener implements View.OnClickListener {
	final ChatInputPanel panel;

	EmojiToggleListener(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (panel.chatRoom.isInPanelTab()) {
			return;
		}

		ImageView iv = (ImageView) v.findViewById(R.id.emo_send_to_icon);

		if (panel.emojiShown) {
			panel.emojiShown = !panel.emojiShown;
			iv.setImageResource(R.drawable.kk_room_button_face_normal);
		} else {
			// Selecting is refused while the chat target is everyone (id -1); clearing is allowed
			// whatever the target.
			if ((panel.chatRoom.getChatToUser() != null)
					&& (panel.chatRoom.getChatToUser().userId == -1))
				return;

			iv.setImageResource(R.drawable.kk_room_button_face_select);
			panel.emojiShown = !panel.emojiShown;
		}
	}
}
