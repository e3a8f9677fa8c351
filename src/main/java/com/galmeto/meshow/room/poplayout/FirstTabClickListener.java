/*
 * Click handler that switches the room popup to tab 1 by calling its selectTab method.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener
{
  final RoomPopupView owner;

  FirstTabClickListener(RoomPopupView paramRoomPopupView)
  {
    owner = paramRoomPopupView;
  }

  public final void onClick(View paramView)
  {
    owner.selectTab(1);
  }
}
