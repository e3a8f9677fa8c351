package com.galmeto.meshow.room.poplayout;

/**
 * Callback with a single onCancel notification, taking no arguments and returning nothing.
 */
public interface DismissCallback
{

    public abstract void onCancel();
}
