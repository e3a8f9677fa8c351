/*
 * Hides the soft keyboard for the post text field when the attached view is clicked.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.util.AppUtils;

final class KeyboardClickListener
	implements android.view.View.OnClickListener
{
	final UserDynamicNew owner;

	KeyboardClickListener(UserDynamicNew owner)
	{
		this.owner = owner;
	}

	public final void onClick(View view)
	{
		AppUtils.hideKeyboard(this.owner, this.owner.contentEdit);
	}
}
