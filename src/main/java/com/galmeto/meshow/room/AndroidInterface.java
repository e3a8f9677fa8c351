/*
 * Exposes two methods to JavaScript in the room WebView. One finishes the hosting activity. The
 * other stores a ticket count in UserManager and sets the activity's result to RESULT_OK.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.Logger;

/**
 * As simple interface for a web page running in
 * the application's WebView.
 */
class AndroidInterface {
	final RoomActivities activity;

	AndroidInterface(RoomActivities activity) {
		this.activity = activity;
	}
	
	@JavascriptInterface
	public void complete() {
		Logger.verbose(RoomActivities.TAG, ">>>>>>>>>>>>>complete<<<<<<<<<<<<<<<<");
		activity.finish();
	}
	
	@JavascriptInterface
	public void onTicketPurchased(int count) {
		Logger.verbose(RoomActivities.TAG, "onTicketPurchased:" + count);
		// A negative count from the page is clamped to zero before it is widened to long.
		UserManager.getInstance().updateTicketCount((long) Math.max(count, 0));
		activity.setResult(Activity.RESULT_OK);
	}
}
