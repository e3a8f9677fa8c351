/*
 * Click handler for UserDynamicList that takes no action on click.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

final class EmptyClickListener
	implements android.view.View.OnClickListener
{
	final UserDynamicList ownerList;

	EmptyClickListener(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final void onClick(View view)
	{
	}
}
