package com.galmeto.meshow.main;

final class ConnectFailedRunnable implements Runnable {
    final ActionWebview.GameInterface gameInterface;

    ConnectFailedRunnable(ActionWebview.GameInterface interface1) {
        gameInterface = interface1;
    }
    public final void run() {
        gameInterface.owner.webView.loadUrl("javascript:gameAPIJS.connectFailed()");
    }

}
