/*
 * Cancel handler for a UserDynamicList dialog that takes no action, so cancelling runs no code
 * here.
 */
package com.galmeto.meshow.dynamic;

import android.content.DialogInterface;

final class CancelListener
	implements android.content.DialogInterface.OnCancelListener
{
	final UserDynamicList ownerList;

	CancelListener(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
	}
}
