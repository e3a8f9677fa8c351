/*
 * Receives the picked row (0 to 5), the dialog's type and its text.
 */
package com.galmeto.meshow.room.poplayout;

public interface OnChoiceSelectedListener {
	
	public abstract void onOptionSelected(int optNum, int actionType, String target);

}
