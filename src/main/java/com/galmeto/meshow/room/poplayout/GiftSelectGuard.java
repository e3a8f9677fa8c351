/*
 * A single flag the gift grid checks on each tap; while isEnabled returns true, gift clicks are
 * ignored.
 */
package com.galmeto.meshow.room.poplayout;

public interface GiftSelectGuard {
	public boolean isEnabled();
}
