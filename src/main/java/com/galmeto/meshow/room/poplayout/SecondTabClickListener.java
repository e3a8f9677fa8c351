/*
 * Click handler that switches the room popup to tab 2 by calling its selectTab method.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener
{
  final RoomPopupView owner;

  SecondTabClickListener(RoomPopupView paramRoomPopupView)
  {
    owner = paramRoomPopupView;
  }

  public final void onClick(View paramView)
  {
    owner.selectTab(2);
  }
}
