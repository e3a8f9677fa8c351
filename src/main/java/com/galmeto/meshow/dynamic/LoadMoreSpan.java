/*
 * Clickable text span that reloads the user's posts: it shows the loading indicator and text,
 * empties the adapter, and queues a server request for the current page with a count of 20.
 */
package com.galmeto.meshow.dynamic;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;

final class LoadMoreSpan extends ClickableSpan
{
	final UserDynamicList ownerList;

	LoadMoreSpan(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final void onClick(View view)
	{
		this.ownerList.progressBar.setVisibility(View.VISIBLE);
		this.ownerList.hintText.setText(R.string.more_loading);
		this.ownerList.adapter.clearData();
		ServerTask task = HttpManager.getInstance().createTask10006004(AppUtils.getVersionCode((Context)this.ownerList), this.ownerList.userInfo.getUserId(), this.ownerList.page, 20);
		// The request is queued only when a task was created; when it is null, the loading
		// indicator stays visible.
		if(task != null)
			this.ownerList.loader.enqueue(task);
	}
}
