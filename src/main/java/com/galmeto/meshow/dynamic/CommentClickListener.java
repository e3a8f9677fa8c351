/*
 * Opens the comment view for one list entry. The clicked view's tag holds the PlayerView entry;
 * visitors are sent to login instead, and others get MessageDetailedImage with the entry
 * serialized and the comment flag set.
 */
package com.galmeto.meshow.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.struct.PlayerView;

final class CommentClickListener
	implements android.view.View.OnClickListener
{
	final UserDynamicList ownerList;

	CommentClickListener(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final void onClick(View view)
	{
		// Views without a tag are ignored.
		if(view.getTag() != null)
		{
			if(UserManager.getAppContext().isVisitor())
			{
				UserDynamicList.openLogin(this.ownerList);
				return;
			}
			PlayerView dynamic = (PlayerView)view.getTag();
			Intent intent = new Intent(this.ownerList, MessageDetailedImage.class);
			Bundle param = new Bundle();
			param.putSerializable("userDynamic", dynamic);
			intent.putExtra("comment", true);
			intent.putExtras(param);
			this.ownerList.startActivity(intent);
		}
	}
}
