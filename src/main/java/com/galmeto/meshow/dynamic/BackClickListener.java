/*
 * Handles the back button on the new-post screen by asking for confirmation with action code 23
 * when there is text or an image path; with neither, the screen simply closes.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.R;

final class BackClickListener
	implements android.view.View.OnClickListener
{
	final UserDynamicNew owner;

	BackClickListener(UserDynamicNew owner)
	{
		this.owner = owner;
	}

	public final void onClick(View view)
	{
		if(!this.owner.contentEdit.getText().toString().trim().equals("") || this.owner.imagePath.trim() != "")
		{
			UserDynamicNew.openConfirmDialog(this.owner, this.owner, R.string.kk_dynamic_new_quit, 23);
			return;
		}else{
			this.owner.finish();
			return;
		}
	}
}
