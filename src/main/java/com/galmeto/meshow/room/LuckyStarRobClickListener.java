/*
 * On a lucky star tap, a visitor gets the chat popup. Otherwise the listener sends a rob request
 * for the order id held in the view's tag.
 */
package com.galmeto.meshow.room;

import android.view.View;

import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.util.Logger;

final class LuckyStarRobClickListener implements View.OnClickListener {
    final ChatRoom room;

    LuckyStarRobClickListener(final ChatRoom room) {
        this.room = room;
    }

    @Override
    public final void onClick(final View v) {
        if (this.room.isVisitor) {
            this.room.openChatPopup();
        } else {
            // The tag must be a Long for the cast to succeed. An order id of 0 sends nothing.
            final long orderId = (Long) v.getTag();
            if (orderId != 0) {
                // canRob gates repeated requests. After a send, markRobbed updates that state and
                // requestLuckyStar is called.
                if (!this.room.luckyStarGiftLayout.canRob()) {
                    Logger.info(this.room.logTag,
                            "LuckyStar RobLuckyStarGift .Just like last time,so no msg send");
                } else {
                    final String msg = JsonRequests
                            .buildInfoRequest(orderId);
                    Logger.info(this.room.logTag,
                            "LuckyStar RobLuckyStarGift msg = " + msg);
                    this.room.messageManager.send(msg);
                    this.room.luckyStarGiftLayout.markRobbed();
                    this.room.requestLuckyStar();
                }
            }
        }
    }
}
