/*
 * Handles a tap in the action popup for one entry: the delete row asks the adapter to show a
 * delete dialog, and the popup is then dismissed.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.PlayerView;

final class ItemClickListener
	implements android.view.View.OnClickListener
{
	final UserDynamicList ownerList;
	final PlayerView dynamic;

	ItemClickListener(UserDynamicList ownerList, PlayerView dynamic)
	{
		this.ownerList = ownerList;
		this.dynamic = dynamic;
	}

	public final void onClick(View view)
	{
		if(view.getId() == R.id.delete_layout)
		{
			// With no handler, the method returns before dismissing, so the popup stays open.
			if(this.ownerList.handler == null)
				return;
			this.ownerList.adapter.showDeleteDialog(this.ownerList.handler, this.dynamic);
		}
		this.ownerList.popLayout.dismiss();
	}
}
