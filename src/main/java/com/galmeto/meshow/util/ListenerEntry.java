/*
 * Pairs a listener with the id that MessageDispatcher.register generated for it; register reads
 * both back to fill its map.
 */
package com.galmeto.meshow.util;

final class ListenerEntry {
    final MessageDispatcher outer;
    String id;
    MessageListener listener;

    ListenerEntry(MessageDispatcher dispatcher, String id, MessageListener listener) {
        this.outer = dispatcher;
        this.id = id;
        this.listener = listener;
    }
}
