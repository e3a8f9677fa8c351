/*
 * Switches the marquee view's visibility on the handler's thread: message 2 shows it, 1 hides it,
 * and other codes are ignored.
 */
package com.galmeto.meshow.room.gift;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MarqueeViewHandler extends Handler {

    final MarqueeView view;

    MarqueeViewHandler(MarqueeView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                view.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
