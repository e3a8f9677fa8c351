/*
 * Relays renderer state to the MarqueeView: start sets started, while end removes any queued show
 * message, posts a hide to the view's handler and clears started. Visibility changes go through
 * the handler because the renderer calls these from its drawing thread.
 */
package com.galmeto.meshow.room.gift;

import com.galmeto.meshow.util.Logger;

final class MarqueeViewListener implements MarqueeStateListener {

    final MarqueeView view;

    MarqueeViewListener(MarqueeView view) {
        this.view = view;
    }

    @Override
    public final void onMarqueeStart() {
        Logger.verbose("MarqueeView", "onMarqueeStart");
        view.started = true;
    }

    @Override
    public final void onMarqueeRepeat(int index) {
        Logger.verbose("MarqueeView", "onMarqueeRepeat:" + index);
    }

    @Override
    public final void onMarqueeEnd() {
        // cancel a pending show and hide the view
        Logger.verbose("MarqueeView", "onMarqueeEnd");
        view.handler.removeMessages(2);
        view.handler.sendEmptyMessage(1);
        view.started = false;
    }
}
