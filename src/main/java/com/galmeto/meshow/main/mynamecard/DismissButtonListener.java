/*
 * Dialog button handler that dismisses the dialog it belongs to, whatever button was pressed; the
 * stored MyNameCardEdit reference is kept but never read.
 */
package com.galmeto.meshow.main.mynamecard;

import android.content.DialogInterface;

final class DismissButtonListener
  implements DialogInterface.OnClickListener
{
  final MyNameCardEdit edit;

  DismissButtonListener(MyNameCardEdit paramMyNameCardEdit)
  {
    this.edit = paramMyNameCardEdit;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
