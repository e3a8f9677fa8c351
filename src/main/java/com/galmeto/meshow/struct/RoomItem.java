package com.galmeto.meshow.struct;

/**
 * An entry of a RoomListHolder list.
 */
public interface RoomItem {
}
