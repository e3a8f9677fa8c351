/*
 * Runnable that calls the page's gameAPIJS.connectFailed() function by loading a javascript: URL
 * into the activity's WebView.
 */
package com.galmeto.meshow.main;

final class ConnectFailedTask implements Runnable {

	final GameInterface gameInterface;

	ConnectFailedTask(GameInterface gameInterface) {
		this.gameInterface = gameInterface;
	}

	@Override
	public final void run() {
		gameInterface.activity.webView
				.loadUrl("javascript:gameAPIJS.connectFailed()");
	}

}
