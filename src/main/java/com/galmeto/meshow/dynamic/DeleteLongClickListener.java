/*
 * Long-pressing an entry whose room id equals the current user's id stops any playback of it and
 * opens the action popup.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.struct.PlayerView;

final class DeleteLongClickListener
	implements android.view.View.OnLongClickListener
{
	final UserDynamicList ownerList;

	DeleteLongClickListener(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final boolean onLongClick(View view)
	{
		if(view.getTag() != null)
		{
			PlayerView dynamic = (PlayerView)view.getTag();
			if(dynamic.getRoomId() == UserManager.getAppContext().getUserId())
			{
				// For any player state other than 3, the shared player is stopped and reset and
				// the entry is told through onStop before the popup opens.
				if(dynamic.getPlayerState() != 3)
				{
					this.ownerList.player.stop();
					this.ownerList.player.reset();
					dynamic.onStop();
				}
				UserDynamicList.showActionPopup(this.ownerList, dynamic);
			}
		}
		// Returns false, so the long press is not reported as consumed.
		return false;
	}
}
