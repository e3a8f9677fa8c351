/*
 * Player states; BufferCheckTask sets Retrieving whenever the buffer counter stops moving.
 */
package com.galmeto.meshow.dynamic;

public enum PlayerState {
	Retrieving, Stopped, Playing
}
