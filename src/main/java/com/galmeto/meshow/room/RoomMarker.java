/*
 * Empty interface that declares no methods, so implementing it adds no behavior.
 */
package com.galmeto.meshow.room;

public interface RoomMarker {
}
