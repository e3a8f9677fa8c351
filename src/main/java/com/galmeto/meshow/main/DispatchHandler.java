/*
 * Handler for NameCard that scrolls the photo scroller to its end on message what 1 and does
 * nothing for any other message.
 */
package com.galmeto.meshow.main;

import android.os.Handler;
import android.os.Message;

final class DispatchHandler extends Handler {

	final NameCard card;

	DispatchHandler(NameCard card) {
		this.card = card;
	}

	@Override
	public final void dispatchMessage(Message message) {
		switch (message.what) {
		case 1:
			card.photoScroller.scrollToEnd();
			break;
		}
	}

}
