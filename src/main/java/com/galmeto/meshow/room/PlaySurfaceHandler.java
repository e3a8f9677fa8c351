/*
 * On a message with what 1, makes the PlaySurface visible if it is not already, then has it draw a
 * frame; other messages are ignored.
 */
package com.galmeto.meshow.room;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PlaySurfaceHandler extends Handler {
	final PlaySurface surface;

	PlaySurfaceHandler(PlaySurface surface) {
		this.surface = surface;
	}
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (this.surface.getVisibility() != View.VISIBLE) {
				this.surface.setVisibility(View.VISIBLE);
			}

			this.surface.drawFrame();

		}
	}
}
