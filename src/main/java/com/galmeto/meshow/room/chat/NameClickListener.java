/*
 * Called with the nickname and user id of a tapped name span.
 */
package com.galmeto.meshow.room.chat;

public interface NameClickListener {
    public void onNameClick(String nickname, int userId);
}
