/*
 * Handler run after an avatar upload: it closes the upload progress dialog if it is showing,
 * stores the photo's thumbnail URL as the user's avatar and reloads the avatar.
 */
package com.galmeto.meshow.main.mynamecard;

import android.os.Handler;
import android.os.Message;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.struct.PhotoInfo;

final class ProfileUpdateHandler extends Handler
{
  final MyNameCardEdit edit;

  ProfileUpdateHandler(MyNameCardEdit paramMyNameCardEdit)
  {
    this.edit = paramMyNameCardEdit;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if ((this.edit.uploadProgress != null) && (this.edit.uploadProgress.isShowing()))
      this.edit.uploadProgress.dismiss();
    // The message object must be a PhotoInfo; any other type fails the cast.
    PhotoInfo localPhotoInfo = (PhotoInfo)paramMessage.obj;
    UserManager.getInstance().setAvatarUrl(localPhotoInfo.getThumbUrl());
    this.edit.loadAvatar(false);
  }
}
