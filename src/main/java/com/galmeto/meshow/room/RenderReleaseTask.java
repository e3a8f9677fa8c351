/*
 * Queued to the GL thread by giftPlayEnded, it uninitializes the current gift view's renderer, if
 * a view exists.
 */
package com.galmeto.meshow.room;

final class RenderReleaseTask implements Runnable {
	final GiftPlayer owner;

	RenderReleaseTask(GiftPlayer owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if (this.owner.glView != null) {
			this.owner.glView.uninitRender();
		}
	}
}
