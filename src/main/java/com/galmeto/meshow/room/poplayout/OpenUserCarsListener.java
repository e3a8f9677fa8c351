/*
 * Closes the car-info dialog, asks the popup's close listener to refresh if one is set, then
 * starts the UserCars activity, passing the stored value as the userId extra. All context and
 * listener access goes through the popup held by the grab-park listener.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galmeto.meshow.main.UserCars;
import com.galmeto.meshow.room.ChatRoom;

final class OpenUserCarsListener
  implements View.OnClickListener
{
  final GrabParkClickListener owner;
  final Dialog dialog;
  /**
   * Set from the seat's park flag by GrabParkClickListener and sent under the userId extra key.
   */
  final int carIndex;

  OpenUserCarsListener(GrabParkClickListener paramGrabParkClickListener, Dialog paramDialog, int paramInt)
  {
    owner = paramGrabParkClickListener;
    dialog = paramDialog;
    carIndex = paramInt;
  }

  public final void onClick(View paramView)
  {
    // The context taken here is never used
    if ((owner.owner.context != null) && ((owner.owner.context instanceof ChatRoom)))
    {
      Context localContext = owner.owner.context;
    }
    dialog.dismiss();
    // Closes the room popup before the cars screen opens.
    if (owner.owner.closeListener != null)
      owner.owner.closeListener.onRefresh();
    Intent localIntent = new Intent(owner.owner.context, UserCars.class);
    localIntent.putExtra("userId", carIndex);
    owner.owner.context.startActivity(localIntent);
  }
}
