/*
 * Forwards a click on the popup's attention control to the popup's seat click listener, logging it
 * first and doing nothing when no seat listener is set.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

import com.galmeto.meshow.util.Logger;

final class AttentionClickListener
  implements View.OnClickListener
{
  final RoomPopupView owner;

  AttentionClickListener(RoomPopupView paramRoomPopupView)
  {
    owner = paramRoomPopupView;
  }

  public final void onClick(View paramView)
  {
    Logger.verbose(RoomPopupView.TAG, "onClick attentionListener");
    if (owner.seatClickListener != null)
      owner.seatClickListener.onClick(paramView);
  }
}
