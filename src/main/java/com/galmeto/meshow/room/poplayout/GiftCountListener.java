package com.galmeto.meshow.room.poplayout;

/**
 * Receives the gift count the user picks from GiftCountView's list.
 */
public interface GiftCountListener
{

    public abstract void onCountSelected(int i);
}
