/*
 * Events that AudioPlayer and its helpers report: preparation, playback, progress and stops.
 */
package com.galmeto.meshow.dynamic;

public interface PlayerCallback {
	void onStart();

	void onProgress(int progress, int duration);

	void onStop();

	void onPause();
	void onResume();
	void onPrepare();
}
