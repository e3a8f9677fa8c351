/*
 * Holds one room-entry reply. The fields are package-private so ResponseParser can fill them, and
 * callers read them only through the getters.
 */
package com.galmeto.meshow.http.data;

// The room-entry reply: status, room id, room state (0 closed, 1 open, 2 open while tasks remain) and socket URL.
public final class RoomSocketInfo {
    /**
     * Stays -1 until a reply's statusCode is read, so it is still -1 when reading or parsing fails
     * first.
     */
    int statusCode = -1;
    String message;
    int roomId;
    int roomState;
    String socketUrl;

    public final int getStatusCode() {
        return statusCode;
    }

    public final String getMessage() {
        return message;
    }

    public final int getRoomId() {
        return roomId;
    }

    public final int getRoomState() {
        return roomState;
    }

    public final String getSocketUrl() {
        return socketUrl;
    }
}
