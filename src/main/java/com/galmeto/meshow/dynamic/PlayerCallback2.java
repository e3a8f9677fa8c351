/*
 * Updates the activity's time label from voice playback. onProgress shows the time left and onStop
 * shows the post's getLastPosition() value; the other callbacks do nothing.
 */
package com.galmeto.meshow.dynamic;

import com.galmeto.meshow.util.AppUtils;

final class PlayerCallback2 implements PlayerCallback {
    PlayerCallback2(final MessageDetailedImage activity) {
        this.activity = activity;
    }
    private final MessageDetailedImage activity;
    @Override
	public final void onPrepare() {
	}

	@Override
	public final void onProgress(int currentposition, int duration) {
		// Example: duration 65000 and position 20000 leave 45000, shown as formatDuration(45). At
		// 1000 or less the label shows 1, so it does not reach zero while playing.
		int leftTime = duration - currentposition;
		if (leftTime <= 1000) {
			activity.detailViews.timeView.setText(AppUtils.formatDuration(1L));
		} else {
			activity.detailViews.timeView.setText(AppUtils.formatDuration(leftTime / 1000));
		}
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {
		long duration = activity.userDynamic.getLastPosition();
		activity.detailViews.timeView.setText(AppUtils.formatDuration(duration));
	}
}
