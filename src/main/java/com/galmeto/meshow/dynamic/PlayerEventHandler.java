/*
 * Handler that BufferCheckTask calls on a stall; both methods do nothing beyond checking the
 * owner's listener for null.
 */
package com.galmeto.meshow.dynamic;

import android.os.Handler;
import android.os.Message;

final class PlayerEventHandler extends Handler {
	
	RadioStreamPlayer owner;

	public final void handleMessage(Message message) {
	
		
	}

	public final void dispatchEvent() {
		if (owner.listener != null)
		{
			
		}
	}
}
