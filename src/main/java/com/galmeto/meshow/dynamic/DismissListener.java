/*
 * Dialog button handler that only dismisses the dialog and leaves the UserDynamicNew screen as it
 * is.
 */
package com.galmeto.meshow.dynamic;

import android.content.DialogInterface;

final class DismissListener
	implements android.content.DialogInterface.OnClickListener
{
	final UserDynamicNew owner;

	DismissListener(UserDynamicNew owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
