/*
 * Tells the game page that its connection failed by running gameAPIJS.connectFailed() in the
 * activity's WebView.
 */
package com.galmeto.meshow.main;

final class ConnectFailedRunnable implements Runnable {
    final GameInterface gameInterface;

    ConnectFailedRunnable(GameInterface interface1) {
        gameInterface = interface1;
    }
    public final void run() {
        gameInterface.activity.webView.loadUrl("javascript:gameAPIJS.connectFailed()");
    }

}
