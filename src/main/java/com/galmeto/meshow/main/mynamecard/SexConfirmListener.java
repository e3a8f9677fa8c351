/*
 * Confirm button of the sex picker dialog: it copies the pending sex onto the card, updates the
 * sex icon and label, reloads the avatar and closes the dialog.
 */
package com.galmeto.meshow.main.mynamecard;

import android.app.Dialog;
import android.view.View;

import com.galmeto.meshow.util.Logger;

final class SexConfirmListener
  implements View.OnClickListener
{
  final MyNameCardEdit editor;
  final Dialog dialog;

  SexConfirmListener(MyNameCardEdit paramMyNameCardEdit, Dialog paramDialog)
  {
    this.editor = paramMyNameCardEdit;
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    Logger.info("MyNameCardEdit", "change sex to ->" + this.editor.sex);
    this.editor.cardInfo.setSex(this.editor.sex);
    int i;
    // Sex 1 picks the first icon and label; any other value, including 0, picks the second.
    if (this.editor.sex == 1)
      i = 2130838192;
    else
      i = 2130838193;
    this.editor.sexView.setImageResource(i);
    int j;
    if (this.editor.sex == 1)
      j = 2131362788;
    else
      j = 2131362789;
    this.editor.sexText.setText(j);
    this.editor.loadAvatar(true);
    this.dialog.dismiss();
  }
}
