/*
 * Handles the choice in the avatar source dialog by closing the dialog, checking the
 * preconditions, then starting the camera capture or the gallery pick on MyNameCardEdit.
 */
package com.galmeto.meshow.main.mynamecard;

import android.content.DialogInterface;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.AppUtils;

final class ImageSourceClickListener
  implements DialogInterface.OnClickListener
{
  final MyNameCardEdit edit;

  ImageSourceClickListener(MyNameCardEdit paramMyNameCardEdit)
  {
    this.edit = paramMyNameCardEdit;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // The checks run in this order, and the first failure shows its toast and stops: a mounted
    // storage card, a current user, then a network type other than 0.
    if (!AppUtils.isSdCardMounted())
      AppUtils.showToastById(this.edit, 2131362207);
    else if (UserManager.getInstance().getCurrentUser() == null)
      AppUtils.showToastById(this.edit, 2131362464);
    else if (AppUtils.getNetworkType(this.edit) == 0)
      AppUtils.showToastById(this.edit, 2131362315);
    else
      switch (paramInt)
      {
      // Item 0 is the camera and item 1 the gallery; any other index does nothing.
      default:
        break;
      case 0:
        this.edit.pickCameraAvatar();
        break;
      case 1:
        this.edit.pickGalleryAvatar();
      }
  }
}
