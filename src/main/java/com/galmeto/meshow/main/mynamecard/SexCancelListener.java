/*
 * Cancel button of the sex picker dialog: it discards the pending choice by restoring the editor's
 * sex from the card, then closes the dialog.
 */
package com.galmeto.meshow.main.mynamecard;

import android.app.Dialog;
import android.view.View;

final class SexCancelListener
  implements View.OnClickListener
{
  final MyNameCardEdit editor;
  final Dialog dialog;

  SexCancelListener(MyNameCardEdit paramMyNameCardEdit, Dialog paramDialog)
  {
    this.editor = paramMyNameCardEdit;
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.editor.sex = this.editor.cardInfo.getSex();
    this.dialog.dismiss();
  }
}
