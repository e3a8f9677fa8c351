/*
 * Validates the nickname typed in the name dialog. If it passes and differs from the current
 * nickname, it stores the nickname on the card, sends the update request and shows the save
 * progress.
 */
package com.galmeto.meshow.main.mynamecard;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

final class NameEditClickListener
  implements DialogInterface.OnClickListener
{
  final MyNameCardEdit editor;
  final EditText input;

  NameEditClickListener(MyNameCardEdit paramMyNameCardEdit, EditText paramEditText)
  {
    this.editor = paramMyNameCardEdit;
    this.input = paramEditText;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The checks run on a lowercased copy. Blank input shows a toast and dismisses the dialog.
    // Fewer than 3 trimmed characters (for example "ab ") shows a toast, and so does a true
    // AppUtils.hasOverSixDigits result.
    String str = this.input.getText().toString().toLowerCase();
    Logger.info("MyNameCardEdit", "change to ->" + str);
    if ((str == null) || ("".equals(str.trim())))
    {
      AppUtils.showToastById(this.editor, 2131362786);
      paramDialogInterface.dismiss();
    }
    else if (str.trim().length() < 3)
      AppUtils.showToast(this.editor, this.editor.getString(2131362801, new Object[] { Integer.valueOf(3) }));
    else if (AppUtils.hasOverSixDigits(str))
      AppUtils.showToast(this.editor, this.editor.getString(2131362288));
    else if (!TextUtils.equals(str.trim(), this.editor.cardInfo.getNickName()))
    {
      // The saved name is read from the field again and trimmed but not lowercased, so it keeps
      // the case as typed; a name equal to the current one sends nothing.
      str = this.input.getText().toString().trim();
      this.editor.cardInfo.setNickName(str);
      HttpManager.getInstance().createTask10005002(this.editor.cardInfo);
      this.editor.showSaveProgress();
    }
  }
}
