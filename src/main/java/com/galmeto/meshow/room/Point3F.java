/*
 * Mutable point with public x, y and z coordinates, printed as "(x, y, z)".
 */
package com.galmeto.meshow.room;

public final class Point3F {
    public float x;

    public float y;

    public float z;

    /**
     * Sets x and y and resets z to 0.
     */
    public final void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        z = 0.0F;
    }

    @Override
    public final String toString() {
        return new String("(" + x + ", " + y + ", " + z + ")");
    }
}
