/*
 * Groups a room list and a user key-value list; the getters return the live lists, so callers fill
 * and read them in place.
 */
package com.galmeto.meshow.struct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RoomListHolder {
	private List<RoomItem> rooms = new ArrayList<RoomItem>();

	private HashMap<Integer, Integer> countMap = new HashMap<Integer, Integer>();

	private List<KeyValue> users = new ArrayList<KeyValue>();

	public final List<RoomItem> getRooms() {
		return rooms;
	}

	public final List<KeyValue> getUsers() {
		return users;
	}
}
