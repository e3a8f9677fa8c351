/*
 * User record sent with registration; its kind is always 33, the same value login() sends.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.struct.UserBase;

final class LoginUserInfo extends UserBase {
	final RoomLoginHelper helper;
	LoginUserInfo(RoomLoginHelper p) {
		this.helper = p;
	}
	
	@Override
	public final int getKind() {
		return 33;
	}
}
