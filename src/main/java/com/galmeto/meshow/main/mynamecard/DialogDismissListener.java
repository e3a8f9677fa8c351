package com.galmeto.meshow.main.mynamecard;

import android.content.DialogInterface;

/**
 * Runs MyNameCardEdit.access$1600 however the dialog was closed.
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
