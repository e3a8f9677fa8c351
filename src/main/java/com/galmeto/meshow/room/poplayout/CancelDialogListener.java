/*
 * Click handler that only dismisses the dialog it was built with; the grab-park listener is kept
 * as owner but is not read here.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener
{
  final GrabParkClickListener owner;

  final Dialog dialog;

  CancelDialogListener(GrabParkClickListener paramGrabParkClickListener, Dialog paramDialog)
  {
    owner = paramGrabParkClickListener;
    dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    dialog.dismiss();
  }
}
