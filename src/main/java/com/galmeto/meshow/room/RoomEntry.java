/*
 * Lifecycle of a room entry flow: start begins it and release frees what it holds.
 */
package com.galmeto.meshow.room;

public interface RoomEntry {
	public void start();
	
	public void release();
}
