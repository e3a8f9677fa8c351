package com.galmeto.meshow.room.poplayout;

/**
 * Answers, through one boolean method, whether some condition is ready.
 */
public interface ConditionCheck
{

    public abstract boolean isReady();
}
