/*
 * Reports a chosen gift together with a room member and a category number.
 */
package com.galmeto.meshow.room.poplayout;

import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.gift.Gift;

public interface OnGiftSelectedListener {

	public abstract void onGiftSelected(Gift gift, RoomMember member, int category);
}
