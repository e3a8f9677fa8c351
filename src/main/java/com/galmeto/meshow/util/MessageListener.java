/*
 * Callback that MessageDispatchHandler invokes with each dispatched ServerMessage while holding
 * the dispatcher's lock.
 */
package com.galmeto.meshow.util;

public interface MessageListener {
    public void onMessage(ServerMessage message);
}
