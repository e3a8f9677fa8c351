/*
 * Switches the activity's retry layout: state 1 shows it, and any other value hides it.
 */
package com.galmeto.meshow.main;

import android.text.TextUtils;

final class ToggleLoadingRunnable implements Runnable {
    final String text;
    final GameInterface gameInterface;
    final int state;

    ToggleLoadingRunnable(GameInterface interface1, int state, String text) {
        gameInterface = interface1;
        this.state = state;
        this.text = text;
    }
    public final void run() {
        if (1 == state) {
            gameInterface.activity.showRetryLayout();
            // Empty or null text leaves the previous message in errorView.
            if (!TextUtils.isEmpty(text)) {
                gameInterface.activity.errorView.setText(text);
            }
        } else {
            gameInterface.activity.hideRetryLayout();
        }
    }
}
