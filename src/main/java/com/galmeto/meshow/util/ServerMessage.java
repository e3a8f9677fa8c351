/*
 * Immutable: every field is final, set once by the constructor and returned exactly as stored,
 * nulls included. What lParam, the two strings and the object mean depends on the type.
 */
package com.galmeto.meshow.util;

/**
 * A result handed to the registered MessageListeners by MessageDispatcher: the message type (an HTTP
 * op code or a local event such as 123 room entry, 202 download, 204 upload), its result code, an int
 * parameter, two string parameters and an object.
 */
public class ServerMessage {
    private final int type;
    private final int rc;
    private final int lParam;
    private final String stringParam;
    private final String stringParam2;
    private final Object object;

    /**
     * Nothing is checked here: any ints are accepted, and the strings and the object may be null.
     */
    public ServerMessage(int type, int rc, int lParam, String stringParam, String stringParam2, Object object) {
        this.type = type;
        this.rc = rc;
        this.lParam = lParam;
        this.stringParam = stringParam;
        this.stringParam2 = stringParam2;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public int getRc() {
        return rc;
    }

    public int getLParam() {
        return lParam;
    }

    public String getStringParam() {
        return stringParam;
    }

    public String getStringParam2() {
        return stringParam2;
    }

    public Object getObject() {
        return object;
    }
}
