/*
 * Click handler that switches the room popup to tab 3 by calling its selectTab method.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

final class ThirdTabClickListener implements View.OnClickListener
{
  final RoomPopupView owner;

  ThirdTabClickListener(RoomPopupView paramRoomPopupView)
  {
    owner = paramRoomPopupView;
  }

  public final void onClick(View paramView)
  {
    owner.selectTab(3);
  }
}
