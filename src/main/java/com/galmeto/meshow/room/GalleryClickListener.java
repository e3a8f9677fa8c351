/*
 * Click handler that asks the system for any image content with request code 3021, so the chosen
 * image comes back in the room's result callback. If no picker app exists, it only prints a stack
 * trace.
 */
package com.galmeto.meshow.room;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.galmeto.meshow.util.Logger;

final class GalleryClickListener implements View.OnClickListener {
	final ChatInputPanel panel;

	GalleryClickListener(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		Logger.info(ChatInputPanel.TAG, "doPickPhotoFromGallery");

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);// "android.intent.action.GET_CONTENT"
		intent.setType("image/*");
		try {
			this.panel.chatRoom.startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
