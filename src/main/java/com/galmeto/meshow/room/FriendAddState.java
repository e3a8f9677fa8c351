/*
 * Enumeration of three friend-add states: NONE, HASADD and NOADD.
 */
package com.galmeto.meshow.room;

enum FriendAddState {
    NONE, HASADD, NOADD
}
