/*
 * Handles results of publishing a post on the handler's thread: code 1 carries the uploaded photo
 * and creates the post request, code 2 reports success, and any other code reports failure.
 */
package com.galmeto.meshow.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.PhotoInfo;

final class UserDynamicNewHandler extends Handler
{
	final UserDynamicNew owner;

	UserDynamicNewHandler(UserDynamicNew owner)
	{
		this.owner = owner;
	}

	public final void dispatchMessage(Message message)
	{
		if(message.what == 1)
		{
			PhotoInfo photo=(PhotoInfo)message.obj;
			HttpManager.getInstance().createTask10006002(this.owner.contentEdit.getText().toString(), photo.getPhotoUrl(), photo.getPhotoId());
		}else
		if(message.what == 2)
		{
			// On success the progress dialog closes, a toast confirms, and the current user's post
			// list opens before this screen finishes.
			this.owner.progressDialog.dismiss();
			Toast.makeText(this.owner, R.string.kk_dynamic_new_send, 0).show();
			Bundle bundle = new Bundle();
			Intent intent = new Intent(this.owner, UserDynamicList.class);
			bundle.putSerializable("userinfo", UserManager.getAppContext().getCurrentUser());
			intent.putExtras(bundle);
			this.owner.startActivity(intent);
			this.owner.finish();
		}else{
			// On failure editing is enabled again, and the default text filled in by
			// PublishClickListener is removed so the field is empty; text typed by the user stays.
			this.owner.progressDialog.dismiss();
			this.owner.contentEdit.setEnabled(true);
			if(this.owner.contentEdit.getText().toString().trim().equals(this.owner.getString(R.string.kk_dynamic_new_default)))
				this.owner.contentEdit.setText("");
			Toast.makeText(this.owner, R.string.kk_dynamic_new_failed, 0).show();
		}
	}
}
