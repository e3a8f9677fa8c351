/*
 * An empty type that the layout stores and only checks against null.
 */
package com.galmeto.meshow.room.mode;

public interface RoomModeListener {
}
