package com.galmeto.meshow.room.poplayout;

/**
 * Callback with a single onRefresh notification, taking no arguments.
 */
public interface RefreshCallback
{

    public abstract void onRefresh();
}
