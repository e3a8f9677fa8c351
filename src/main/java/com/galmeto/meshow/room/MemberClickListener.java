/*
 * Handles a tap on one of a row's menu items under the shared lock: it reads the action code and
 * position from the view's tags, clears the selection, asks the layout's handler to redraw the
 * list and passes the action and member to the layout's callback if one is set.
 */
package com.galmeto.meshow.room;

import android.view.View;

import com.galmeto.meshow.R;

final class MemberClickListener implements View.OnClickListener {
		final MemberAdapter adapter;
		MemberClickListener(MemberAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public final void onClick(View v) {
			synchronized (adapter.memLayout.lock) {
				if (v.getTag() != null && v.getTag() instanceof Integer) {
					int t = ((Integer) v.getTag()).intValue();
					int pos = ((Integer) v.getTag(R.id.node_tag)).intValue();
					adapter.selectedMember = null;
					adapter.memLayout.handler.sendEmptyMessage(1);
					if (adapter.memLayout.callback != null) {
						adapter.memLayout.callback.onMemberClick(t, adapter.members.get(pos));
					}
				}
			}
		}
}
