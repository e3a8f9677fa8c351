/*
 * Periodic timer task that detects a stalled stream for its RadioStreamPlayer by comparing the
 * buffer counter with the value saved on the previous run. If the counter has not moved, the task
 * sets the state to Retrieving and, if the player was Playing, calls the event handler first.
 */
package com.galmeto.meshow.dynamic;

import com.galmeto.meshow.util.Logger;

import java.util.TimerTask;

final class BufferCheckTask extends TimerTask {
	
	RadioStreamPlayer owner;

	public final void run() {
		if (owner.lastBufIndex == owner.bufferIndex) {
			Logger.debug("MP3RadioStreamPlayer", ( new StringBuilder())
					.append("----lastInputBufIndex ").append(owner.lastBufIndex)
					.toString());
			Logger.debug("MP3RadioStreamPlayer", ( new StringBuilder())
					.append("----bufIndex").append("Check ").append(owner.bufferIndex)
					.toString());
			if (owner.state == PlayerState.Playing) {
				Logger.debug("MP3RadioStreamPlayer",
						"buffering???? onRadioPlayerBuffering");
				owner.eventHandler.dispatchEvent();
			}
			owner.state = PlayerState.Retrieving;
		}
		owner. lastBufIndex = owner.bufferIndex;
		Logger.debug("MP3RadioStreamPlayer", ( new StringBuilder() )
				.append("lastInputBufIndex ").append(owner.lastBufIndex)
				.toString());
		// Wraps the counter back to 0 once it passes 9999, which keeps it bounded.
		if (owner.bufferIndex > 9999) {
			owner.bufferIndex = 0;
		}
	}
}
