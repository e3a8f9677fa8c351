/*
 * Grid click handler that turns the tapped position into an emoji file name through the adapter
 * and passes it to the emoji view's listener. It logs an error when the position has no name.
 */
package com.galmeto.meshow.room;

import android.view.View;
import android.widget.AdapterView;

import com.galmeto.meshow.util.Logger;

final class EmoItemClickListener implements AdapterView.OnItemClickListener {
	final RoomEmoView emoView;

	EmoItemClickListener(RoomEmoView roomEmoView) {
		this.emoView = roomEmoView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
		String fileName = this.emoView.adapter.getFileName(position);
		Logger.info("RoomEmoView", "onItemClick->" + fileName);
		if (fileName != null) {
			// Without a listener the pick is dropped without any log.
			if (this.emoView.listener != null)
				emoView.listener.onEmojiSelected(fileName);
		} else
			Logger.error("RoomEmoView", "onItemClick-get fileName null");
	}
}
