/*
 * Handler that, for every message, reads a PhotoInfo from message.obj and creates the post request
 * with the current text, the photo URL and the photo id.
 */
package com.galmeto.meshow.dynamic;

import android.os.Handler;
import android.os.Message;

import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.PhotoInfo;

final class SendHandler extends Handler
{
	final UserDynamicNew owner;

	SendHandler(UserDynamicNew owner)
	{
		this.owner = owner;
	}

	public final void handleMessage(Message message)
	{
		// No check is made on the message code, so obj must be a PhotoInfo for any message sent
		// here.
		super.handleMessage(message);
		PhotoInfo photoinfo=(PhotoInfo)message.obj;
		HttpManager.getInstance().createTask10006002(this.owner.contentEdit.getText().toString(), photoinfo.getPhotoUrl(), photoinfo.getPhotoId());
	}
}
