/*
 * GiftTabClickListener calls onGiftSend with a tab index for the special category.
 */
package com.galmeto.meshow.room.poplayout;

public interface OnGiftActionListener {

	void onGiftSend(int category);
	
	void onDismiss();
	
}
