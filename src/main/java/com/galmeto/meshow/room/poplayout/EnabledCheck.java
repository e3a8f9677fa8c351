package com.galmeto.meshow.room.poplayout;

/**
 * Answers, through isEnabled, whether something is currently enabled.
 */
public interface EnabledCheck
{

    public abstract boolean isEnabled();
}
