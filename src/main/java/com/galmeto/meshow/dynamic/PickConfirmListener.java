/*
 * Confirms a gift pick: it parses the chosen count from giftCounts at the sub-wheel index, checks
 * the balance, then queues a send request.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.PlayerView;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.widget.pick.PickDialog;

final class PickConfirmListener
	implements android.view.View.OnClickListener
{
	final com.galmeto.meshow.dynamic.PickClickListener clickListener;
	final PickDialog dialog;
	final PlayerView dynamic;

	PickConfirmListener(com.galmeto.meshow.dynamic.PickClickListener clickListener, final PickDialog dialog, final PlayerView dynamic)
	{
		this.clickListener = clickListener;
		this.dialog = dialog;
		this.dynamic = dynamic;
	}

	public final void onClick(View view)
	{
		this.clickListener.ownerList.selected = Integer.parseInt(this.clickListener.ownerList.giftCounts[dialog.getSubIndex()]);
		// Example: a count of 10 at a unit price of 5 needs money of at least 50; with less, the
		// account dialog opens and the picker closes without sending.
		if(UserManager.getAppContext().getMoney() < clickListener.ownerList.selected * UserManager.getAppContext().getUnitPrice())
		{
			UserDynamicList.showAccountDialog(this.clickListener.ownerList);
			dialog.dismiss();
			return;
		}
		// isConfirmed and markConfirmed make the request go out once per dialog, even if confirm
		// is tapped again during the hide animation.
		if(!dialog.isConfirmed())
		{
			// The request carries the current user, the entry's room id and index, the count, and
			// the pendingPosition saved by PickClickListener.
			ServerTask loadTask = HttpManager.getInstance().createTask10006013(UserManager.getAppContext().getUserId(), dynamic.getRoomId(), dynamic.getIndex(), Integer.valueOf(this.clickListener.ownerList.giftCounts[dialog.getSubIndex()]).intValue(), this.clickListener.ownerList.pendingPosition);
			if(loadTask != null)
			{
				clickListener.ownerList.loader.enqueue(loadTask);
			}
			dialog.markConfirmed();
			dialog.hideWithAnimation();
		}
	}
}
