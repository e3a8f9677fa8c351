/*
 * Receives every engine report as a numeric code plus two optional payloads.
 */
package com.galmeto.engine.player;

public interface PlayerListener {
    void onPlayMessage(int what, Object arg1, Object arg2);
}
