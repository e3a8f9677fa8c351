package com.galmeto.meshow.main.mynamecard;

import android.content.DialogInterface;

/**
 * Drops MyNameCardEdit's name dialog builder however the dialog was closed.
 */
final class DialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final MyNameCardEdit edit;

  DialogDismissListener(MyNameCardEdit paramMyNameCardEdit)
  {
    this.edit = paramMyNameCardEdit;
  }

  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    this.edit.nameDialogBuilder = null;
  }
}
