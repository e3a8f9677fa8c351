/*
 * Callback receiving a row menu's action code and the member it applies to.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.room.chat.RoomMember;

interface OnMemberClickListener {
	public void onMemberClick(int menuAction, RoomMember member);
}
