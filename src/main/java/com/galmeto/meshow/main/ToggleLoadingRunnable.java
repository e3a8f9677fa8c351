package com.galmeto.meshow.main;

import android.text.TextUtils;

final class ToggleLoadingRunnable implements Runnable {
    final String text;
    final ActionWebview.GameInterface gameInterface;
    final int state;

    ToggleLoadingRunnable(ActionWebview.GameInterface interface1, int state, String text) {
        gameInterface = interface1;
        this.state = state;
        this.text = text;
    }
    public final void run() {
        if (1 == state) {
            ActionWebview.showLoading(gameInterface.owner);
            if (!TextUtils.isEmpty(text)) {
                gameInterface.owner.errorView.setText(text);
            }
        } else {
            ActionWebview.hideLoading(gameInterface.owner);
        }
    }
}
