package com.galmeto.meshow.room.poplayout;

/**
 * Receives a boolean flag and two integers when an item is selected.
 */
public interface ItemSelectListener
{

    public abstract void onItemSelected(boolean flag, int i, int j);
}
