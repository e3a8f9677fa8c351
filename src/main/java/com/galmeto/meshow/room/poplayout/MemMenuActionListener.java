package com.galmeto.meshow.room.poplayout;

/**
 * Receives a menu action code together with the menu's position and title.
 */
public interface MemMenuActionListener
{

    public abstract void onMemMenuAction(int i, int j, String s);
}
