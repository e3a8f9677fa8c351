package com.galmeto.meshow.room.poplayout;

/**
 * Receives the position of the tapped row, which is also its index in the items array.
 */
public interface OnItemPickListener {
	/**
	 * callback on click picked item index
	 *
	 * @param index
	 */
	public void onItemPicked(int index);
}
