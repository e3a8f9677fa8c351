/*
 * Guard that, in a visitor room, opens the chat popup and returns true; otherwise it returns false
 * and does nothing.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.room.poplayout.GiftSelectGuard;

final class BackPressHandler implements GiftSelectGuard {
    final ChatRoom room;

    BackPressHandler(final ChatRoom room) {
        this.room = room;
    }

    @Override
    public final boolean isEnabled() {
        boolean guard = false;
        if (this.room.isVisitor) {
            this.room.openChatPopup();
            guard = true;
        }
        return guard;
    }
}
