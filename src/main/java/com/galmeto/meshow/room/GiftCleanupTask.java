/*
 * Removes the current gift view from the player's parent layout when both exist, then clears
 * glView so the player counts as idle.
 */
package com.galmeto.meshow.room;

final class GiftCleanupTask implements Runnable {
	final GiftPlayer owner;

	GiftCleanupTask(GiftPlayer owner) {
		this.owner = owner;
	}
	
	@Override 
	public final void run() {
		if (this.owner.parentLayout != null 
				&& this.owner.glView != null) {
			this.owner.parentLayout.removeView(this.owner.glView);
		}
		this.owner.glView = null;
	}
}
