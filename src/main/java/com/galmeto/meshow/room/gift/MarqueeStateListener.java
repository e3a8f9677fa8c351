/*
 * Callbacks for a marquee run's first frame, each repeat, and end.
 */
package com.galmeto.meshow.room.gift;

interface MarqueeStateListener {
    public void onMarqueeStart();
    public void onMarqueeRepeat(int index);
    public void onMarqueeEnd();
}
