/*
 * Cancel listener for the upload progress dialog: when the user cancels the dialog, the given
 * image upload task is cancelled through UploadManager.
 */
package com.galmeto.meshow.main.mynamecard;

import android.content.DialogInterface;

import com.galmeto.meshow.http.upload.UploadManager;
import com.galmeto.meshow.http.upload.ImageUploadTask;
import com.galmeto.meshow.util.Logger;

final class ProgressCancelListener
  implements DialogInterface.OnCancelListener
{
  final MyNameCardEdit edit;
  final ImageUploadTask request;

  ProgressCancelListener(MyNameCardEdit paramMyNameCardEdit, ImageUploadTask paramImageUploadTask)
  {
    this.edit = paramMyNameCardEdit;
    this.request = paramImageUploadTask;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    Logger.info("MyNameCardEdit", " ==>ProgressDialog onCancel");
    // The task is fixed at construction, so each progress dialog needs a listener built for its
    // own upload.
    UploadManager.getInstance().cancel(this.request);
  }
}
