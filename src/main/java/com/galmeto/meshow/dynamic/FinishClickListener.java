/*
 * Click handler that closes the UserDynamicList screen by calling finish on it.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

final class FinishClickListener
	implements android.view.View.OnClickListener
{
	final UserDynamicList ownerList;

	FinishClickListener(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final void onClick(View view)
	{
		this.ownerList.finish();
	}
}
