/*
 * Refreshes CustomSurfaceView's seek bar and its "current/total" time label from the media player,
 * then reposts itself on the view's handler after updateIntervalMs, so it repeats until seekBar or
 * mediaPlayer is null.
 */
package com.galmeto.meshow.dynamic;

final class ProgressUpdater implements Runnable {
	
    final CustomSurfaceView surfaceView;

    ProgressUpdater(CustomSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	@Override
	public void run() {
        if (surfaceView.seekBar != null && surfaceView.mediaPlayer != null) {
            surfaceView.seekBar.setMax(surfaceView.duration);
            surfaceView.seekBar.setProgress(surfaceView.mediaPlayer.getCurrentPosition());
            surfaceView.timeView.setText(surfaceView.formatTime(surfaceView.mediaPlayer.getCurrentPosition())+"/"+surfaceView.formatTime(surfaceView.duration));
            surfaceView.handler.postDelayed(this, surfaceView.updateIntervalMs);
        }
    }
}
