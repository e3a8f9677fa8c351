/*
 * Opens the gift-count picker for an entry. Visitors go to login; otherwise the row position is
 * stored in pendingPosition, a PickDialog built from the list's tags is shown with only its sub
 * wheel, and a PickConfirmListener is attached for the chosen entry.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.struct.PlayerView;
import com.galmeto.meshow.widget.pick.PickDialog;

final class PickClickListener
	implements android.view.View.OnClickListener
{
	final UserDynamicList ownerList;

	PickClickListener(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final void onClick(View view)
	{
		if(view.getTag() != null)
		{
			if(UserManager.getAppContext().isVisitor())
			{
				UserDynamicList.openLogin(this.ownerList);
				return;
			}
			if(view.getTag(R.id.position) != null)
				this.ownerList.pendingPosition = (Integer)view.getTag(R.id.position);
			PlayerView dynamic = (PlayerView)view.getTag();
			PickDialog dialog = new PickDialog(this.ownerList, this.ownerList.tags, this.ownerList.tagTable, (byte)0);
			dialog.show();
			dialog.hideMainWheel();
			dialog.refreshSubWheel();
			dialog.setConfirmText(this.ownerList.getString(R.string.kk_send_gift_dialog_pick_button));
			dialog.setOnConfirmListener(new PickConfirmListener(this, dialog, dynamic));
		}
	}
}
