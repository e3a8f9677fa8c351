/*
 * Row click handler for the rank list: it reads the row position tagged on the view, looks up that
 * RoomNode and reports its user id to the adapter's listener.
 */
package com.galmeto.meshow.main.rank;

import android.view.View;

import com.galmeto.meshow.struct.RoomNode;

final class RankItemClickListener
  implements View.OnClickListener
{
  final RankListAdapter adapter;

  RankItemClickListener(RankListAdapter paramRankListAdapter)
  {
    this.adapter = paramRankListAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    int i = ((Integer)paramView.getTag(2131362803)).intValue();
    // Positions out of range and null entries are ignored, so a stale tag after the list shrinks
    // does nothing.
    if ((i >= 0) && (i < this.adapter.rankList.size()))
    {
      RoomNode localRoomNode = (RoomNode)this.adapter.rankList.get(i);
      if (localRoomNode == null)
        return;
      int j = localRoomNode.getUserId();
      this.adapter.clickListener.onUserClick(j);
    }
  }
}
