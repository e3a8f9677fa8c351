/*
 * Publish button: hides the keyboard, fills an empty text field with the default post text, and
 * asks for confirmation with action code 25, the code DialogActionListener treats as publishing.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;

final class PublishClickListener
	implements android.view.View.OnClickListener
{
	final UserDynamicNew owner;

	PublishClickListener(UserDynamicNew owner)
	{
		this.owner = owner;
	}

	public final void onClick(View view)
	{
		AppUtils.hideKeyboard(this.owner, this.owner.contentEdit);
		if(this.owner.contentEdit.getText().toString().trim().equals(""))
			this.owner.contentEdit.setText(R.string.kk_dynamic_new_default);
		UserDynamicNew.openConfirmDialog(this.owner, this.owner, R.string.kk_dynamic_new_publish, 25);
	}
}
