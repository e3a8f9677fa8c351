/*
 * Callback an item calls with a change; the renderer treats it as a width change.
 */
package com.galmeto.meshow.room.gift;

public interface ItemUpdateListener {
    public void onItemUpdate(MarqueeItem item, float change);
}
