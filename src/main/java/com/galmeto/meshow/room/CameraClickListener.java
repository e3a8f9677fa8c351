/*
 * Click handler that builds a time-stamped JPEG path in the panel's camera directory and stores it
 * in the static ChatInputPanel.photoFile field. It then starts the system image-capture activity
 * on the room with request code 3023, asking it to write to that file.
 */
package com.galmeto.meshow.room;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.galmeto.meshow.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CameraClickListener implements View.OnClickListener{
	final ChatInputPanel panel;

	CameraClickListener(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		Logger.info(ChatInputPanel.TAG, "doTakePhoto");
		try {

			// The name holds the date and time to the second, so each shot gets its own file.
			ChatInputPanel.photoFile = new File(panel.cameraDir, "IMG_"
					+ new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date(System.currentTimeMillis())) + ".jpg");

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //android.media.action.IMAGE_CAPTURE
			// The output URI points at the same file held in the static photoFile field, so the
			// shot can be located later through that field.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ChatInputPanel.photoFile));
			intent.putExtra("return-data", true);

			this.panel.chatRoom.startActivityForResult(intent, 3023);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
