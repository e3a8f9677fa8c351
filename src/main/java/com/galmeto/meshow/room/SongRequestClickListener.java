/*
 * On confirm, builds a song request for the chosen name and sends it through the message manager
 * of ChatRoom.currentActivity. Nothing is sent when that field is null. A non-null value must be a
 * ChatRoom, or the cast throws.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

import com.galmeto.meshow.protocol.JsonRequests;

final class SongRequestClickListener implements
        DialogInterface.OnClickListener {
    final ChoiceSongPayListener payment;
    final String songName;
    SongRequestClickListener(final ChoiceSongPayListener listener,
            final String name) {
        this.payment = listener;
        this.songName = name;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (ChatRoom.currentActivity != null) {
            String msg;
            msg = JsonRequests.buildSongRequest(this.songName);
            ((ChatRoom) ChatRoom.currentActivity).getMessageManager()
                    .send(msg);
        }
    }
}
