/*
 * Toggles the selected member when a row is tapped: an unselected member becomes selected and
 * tapping the selected one clears it. The user's own row and footer positions, which have no
 * member, change nothing. After each change it sends message 1 to the layout's handler, which
 * pushes the layout's current data through setMembers and redraws the list, so the open or close
 * icon and the mark follow the new selection. All of it runs under the layout's shared lock.
 */
package com.galmeto.meshow.room;

import android.view.View;
import android.widget.AdapterView;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.chat.RoomMember;

final class MemberItemClickListener implements AdapterView.OnItemClickListener {
	final MemberAdapter adapter;
	final RoomMemLayout layout;
	MemberItemClickListener(MemberAdapter adapterParam, RoomMemLayout layout) {
		this.adapter = adapterParam;
		this.layout = layout;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		synchronized (this.adapter.memLayout.lock) {
			RoomMember node = null;

			if (position >= 0 && position < this.adapter.members.size()) {
				node = (RoomMember) this.adapter.memLayout.memberAdapter
						.getMember(position);
			}

			if (node != null) {
				if (!(node.userId == UserManager.getInstance()
						.getUserId())) {
					if (!node.equals(this.adapter.selectedMember)) {
						this.adapter.selectedMember = node;
					} else {
						if (node.equals(this.adapter.selectedMember)) {
							this.adapter.selectedMember = null;
						}
					}
					this.adapter.memLayout.handler.sendEmptyMessage(1);
				}
			}
		}
	}
}
