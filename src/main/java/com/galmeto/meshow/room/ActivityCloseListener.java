/*
 * Takes the RoomActivities to close when it is built. On click, the keyboard is hidden only if the
 * input method service reports itself active, using the window token of the currently focused
 * view, and finish runs in either case.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// Hides the soft keyboard and closes the activity
final class ActivityCloseListener implements View.OnClickListener {
	final RoomActivities activity;

	ActivityCloseListener(RoomActivities activities) {
		this.activity = activities;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) 
				activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					activity.getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED);
		}
		activity.finish();
	}
}
