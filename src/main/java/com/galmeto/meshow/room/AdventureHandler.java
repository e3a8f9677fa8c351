/*
 * Turns messages posted to the activity's handler into UI changes: what 1 rebuilds the list
 * through refreshList, what 2 swaps the list for the error text, and any other what is only
 * logged.
 */
package com.galmeto.meshow.room;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galmeto.meshow.util.Logger;

final class AdventureHandler extends Handler {

	final AdventureActivity activity;
	
	AdventureHandler(AdventureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1: // update the list
			Logger.info(AdventureActivity.TAG, "UI_UPDATE_LIST");
			activity.refreshList();
			break;
			
		case 2: // show an error text
			// The progress bar doubles as a guard, so nothing changes while it is null; arg1 is
			// read as a string resource id.
			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(View.GONE);
				activity.listView.setVisibility(View.GONE);
				activity.errorText.setVisibility(View.VISIBLE);
				activity.errorText.setText(msg.arg1);
			}
			break;
			
		default:
			Logger.error(AdventureActivity.TAG, "undefine msg type");
			break;
		}

	}

}
