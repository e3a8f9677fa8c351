package com.galmeto.meshow.room.gift;

/**
 * Keeps its own time value. The methods only read and write this field.
 */
public final class TimedItem extends Gift {
    private long time;

    public final void setTime(long time) {
        this.time = time;
    }

    public final long getTime() {
        return time;
    }
}
