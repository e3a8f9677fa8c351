/*
 * Confirm-button handler for UserDynamicNew dialogs, chosen by the action code given at
 * construction: 23 and 24 dismiss and close the screen, 25 starts publishing, and any other code
 * does nothing.
 */
package com.galmeto.meshow.dynamic;

import android.content.DialogInterface;

import com.galmeto.meshow.R;

import java.io.File;

final class DialogActionListener
	implements android.content.DialogInterface.OnClickListener
{
	final UserDynamicNew owner;
	final int action;

	DialogActionListener(UserDynamicNew owner, int action)
	{
		this.owner = owner;
		this.action = action;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		switch(this.action)
		{
		default:
			return;

		case 23:
			dialog.dismiss();
			this.owner.finish();
			return;

		case 24:
			dialog.dismiss();
			this.owner.finish();
			return;

		case 25:
			break;
		}
		// For 25, a spinner progress dialog that back cannot dismiss is shown before uploadImage
		// starts on the file at imagePath.
		dialog.dismiss();
		this.owner.progressDialog.setMessage(this.owner.getResources().getString(R.string.kk_publish_photo));
		this.owner.progressDialog.setProgressStyle(0);
		this.owner.progressDialog.setCancelable(false);
		this.owner.progressDialog.show();
		UserDynamicNew.uploadImage(this.owner, new File(this.owner.imagePath));
	}
}
