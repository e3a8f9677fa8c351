package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog on any click; the owner is held but not read.
 */
final class DismissDialogListener implements View.OnClickListener
{
  final ParkPopLayout owner;

  final Dialog dialog;

  DismissDialogListener(ParkPopLayout paramParkPopLayout, Dialog paramDialog)
  {
    owner = paramParkPopLayout;
    dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    dialog.dismiss();
  }
}
