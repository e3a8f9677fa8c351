package com.galmeto.meshow.room.gift;

/**
 * Keeps its own time value, counted in the gift's unit.
 */
public final class TimedItem extends Gift {
    private long time;

    public final void setTime(long time) {
        this.time = time;
    }

    public final long getTime() {
        return time;
    }

    /**
     * The unit word of the gift, which the gift list sends as "unit" and Gift keeps as its image.
     */
    public final String getTimeUnit() {
        return getImage();
    }
}
