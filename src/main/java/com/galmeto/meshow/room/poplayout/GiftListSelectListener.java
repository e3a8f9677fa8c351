/*
 * Closes the member list. Then, only for a position inside the member list, it shows that member's
 * name in locationView and makes them the popup's current recipient.
 */
package com.galmeto.meshow.room.poplayout;

import com.galmeto.meshow.room.chat.RoomMember;

final class GiftListSelectListener implements OnItemPickListener {
	
	final GiftListClickListener listClick;
	
	GiftListSelectListener(GiftListClickListener pl) {
		listClick = pl;
	}

    @Override
    public final void onItemPicked(int position) {
    	listClick.popup.popupHelper.dismiss();
		if (position >= 0 && position < listClick.popup.members.size()) {
			RoomMember member = listClick.popup.members.get(position);
			listClick.locationView.setText(member.userName);
			listClick.popup.currentUser = member;
		}
    }
}
