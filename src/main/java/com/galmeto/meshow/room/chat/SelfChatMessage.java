/*
 * The field is public, static and not final, so any code may reassign the colour at run time.
 */
package com.galmeto.meshow.room.chat;

// Colour of chat lines that involve the current user.
public final class SelfChatMessage {
    public static int SELF_COLOR = 0xff1e90ff;
}
