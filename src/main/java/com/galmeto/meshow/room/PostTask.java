/*
 * Holds a room and a message id; run() queues an empty message with that id on the room's
 * messageHandler, whose thread then handles it.
 */
package com.galmeto.meshow.room;

// Runs on the room's Handler thread: posts the numbered UI message the socket asked for.
final class PostTask implements Runnable {
    final ChatRoom room;
    final int msgId;

    PostTask(ChatRoom room, int msgId) {
        this.room = room;
        this.msgId = msgId;
    }

    @Override
    public final void run() {
        room.messageHandler.sendEmptyMessage(msgId);
    }
}
