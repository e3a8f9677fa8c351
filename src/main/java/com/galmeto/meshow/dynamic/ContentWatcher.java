/*
 * Keeps the post text within 140 characters and shows a live count such as " 57/140 " after each
 * change.
 */
package com.galmeto.meshow.dynamic;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.galmeto.meshow.R;

final class ContentWatcher
	implements TextWatcher
{
	final UserDynamicNew owner;

	ContentWatcher(UserDynamicNew owner)
	{
		this.owner = owner;
	}

	public final void afterTextChanged(Editable editable)
	{
		this.owner.countText.setText((new StringBuilder(" ")).append(editable.toString().length()).append("/140 ").toString());
		// Over the limit, the text is cut back to its first 140 characters, for example 150 after
		// a paste. The setText call runs this watcher again, which then sees length 140 and stops;
		// the cursor moves to the end and a toast explains the limit.
		if(editable.toString().length() > 140)
		{
			this.owner.contentEdit.setText(editable.toString().substring(0, 140));
			this.owner.countText.setText(" 140/140 ");
			this.owner.contentEdit.setSelection(140);
			Toast.makeText(this.owner, R.string.kk_dynamic_new_limit, 0).show();
		}
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
}
