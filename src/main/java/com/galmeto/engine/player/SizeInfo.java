/*
 * Carries the frame size and the computed display size sent to the listener with code 3.
 */
package com.galmeto.engine.player;

public final class SizeInfo {
    public int videoHeight;
    public int videoWidth;
    public int displayWidth;
    public int displayHeight;

    final PlayerEngine owner;

    public SizeInfo(PlayerEngine owner_) {
        owner = owner_;
    }
}
