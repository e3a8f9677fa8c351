/*
 * Passes a list row tap to the popup's item pick listener as a position index. Nothing happens
 * while no listener is set.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickForwarder implements AdapterView.OnItemClickListener {
	final ListPopContent owner;
	ItemClickForwarder(ListPopContent popContent) {
		owner = popContent;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
	                              int position, long id) {
		if(owner.itemPickListener != null) {
			owner.itemPickListener.onItemPicked(position);
		}
	}
}
