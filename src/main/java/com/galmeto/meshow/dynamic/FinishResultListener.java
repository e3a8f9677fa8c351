/*
 * Closes the detail screen on click: hides the soft keyboard for the comment and reply fields,
 * then returns RESULT_OK with the position, reward count and comment count under the extra keys
 * UserDynamicList reads back.
 */
package com.galmeto.meshow.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FinishResultListener implements View.OnClickListener {
	final MessageDetailedImage activity;

	FinishResultListener(MessageDetailedImage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.commentEdit
				.getWindowToken(), 0); // 强制隐藏键盘
		imm.hideSoftInputFromWindow(activity.replyEdit
				.getWindowToken(), 0);
		Intent intent = new Intent();
		intent.putExtra("positionDetailed",
				activity.positionDetailed);
		intent.putExtra("rewards",
				activity.rewardCount);
		intent.putExtra("comment",
				activity.commentCount);
		// The result has to be set before finish() for it to reach the calling activity.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
