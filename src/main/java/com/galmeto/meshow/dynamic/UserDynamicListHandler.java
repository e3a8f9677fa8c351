/*
 * Applies server results to UserDynamicList on the handler's thread. Code 3 carries a page of
 * entries to append, code 5 carries updated values for one entry, and any other code ends loading
 * with the no-more text.
 */
package com.galmeto.meshow.dynamic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.PlayerView;

import java.util.List;

final class UserDynamicListHandler extends Handler
{
	final UserDynamicList ownerList;

	UserDynamicListHandler(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final void dispatchMessage(Message message)
	{
		if(message.what == 3)
		{
			// A non-empty page hides the loading views, shows the list and appends the entries,
			// then clears the list in obj; an empty page ends loading with the no-more text.
			if((((List)message.obj)).size() > 0)
			{
				this.ownerList.progressBar.setVisibility(View.GONE);
				this.ownerList.hintText.setVisibility(View.GONE);
				this.ownerList.listView.setVisibility(View.VISIBLE);
				this.ownerList.adapter.setMaxPage(this.ownerList.count);
				this.ownerList.adapter.appendData((List)message.obj);
				((List)message.obj).clear();
				// A pending refresh restores the saved scroll position only once enough entries
				// are loaded. For example, lastPosition 25 needs at least 25 entries; until then,
				// later pages keep the flag set.
				if(this.ownerList.needRefresh)
					if(this.ownerList.adapter.getDataList().size() >= this.ownerList.lastPosition && this.ownerList.lastPosition > 0)
					{
						this.ownerList.listView.setSelection(this.ownerList.lastPosition);
						this.ownerList.adapter.refresh();
						UserDynamicList.resetLastPosition(this.ownerList);
						UserDynamicList.resetNeedRefresh(this.ownerList);
					}
				this.ownerList.pageCount = this.ownerList.adapter.getPageIndex();
			}else{
				this.ownerList.progressBar.setVisibility(View.GONE);
				this.ownerList.hintText.setText(R.string.kk_no_more);
			}
		}else
		if(message.what == 5)
		{
			// obj is an int array with the room id at index 0 and the list position at index 3;
			// the row gets arg1 as volume and arg2 as width only if it still has that room id.
			int[] values = (int[])message.obj;
			int roomId = Integer.valueOf(values[0]);
			int position = Integer.valueOf(values[3]);
			if(position != -1 && roomId == ((PlayerView)this.ownerList.adapter.getDataList().get(position)).getRoomId())
			{
				((PlayerView)this.ownerList.adapter.getDataList().get(position)).setVolume(message.arg1);
				((PlayerView)this.ownerList.adapter.getDataList().get(position)).setWidth(message.arg2);
				this.ownerList.adapter.notifyDataSetChanged();
			}
			this.ownerList.pageCount = this.ownerList.adapter.getPageIndex();
		}else{
			this.ownerList.progressBar.setVisibility(View.GONE);
			this.ownerList.hintText.setText(R.string.kk_no_more);
		}
	}
}
