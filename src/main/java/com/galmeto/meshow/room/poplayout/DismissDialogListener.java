/*
 * Click handler that dismisses the dialog passed in at construction; the room popup reference is
 * stored but is not used in onClick.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener
{
  final RoomPopupView owner;

  final Dialog dialog;

  DismissDialogListener(RoomPopupView paramRoomPopupView, Dialog paramDialog)
  {
    owner = paramRoomPopupView;
    dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    dialog.dismiss();
  }
}
