/*
 * Handles UI messages for the song chooser. A what of 1 refills the song list, 2 swaps the list
 * and loading views for the error text, and any other value is only logged as an error.
 */
package com.galmeto.meshow.room;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galmeto.meshow.util.Logger;

final class ChoiceSongHandler extends Handler {
    final ChoiceSong song;

    ChoiceSongHandler(final ChoiceSong song) {
        this.song = song;
    }

    @Override
    public final void dispatchMessage(final Message msg) {
        switch (msg.what) {
        case 1:
            Logger.info(ChoiceSong.TAG, "UI_UPDATE_LISTsetSongsData");
            this.song.setSongsData();
            break;
        case 2:
            // The error case does nothing until songListView exists. arg1 is passed to setText, so
            // it must be a string resource id.
            if (this.song.songListView != null) {
                this.song.songListView.setVisibility(View.GONE);
                this.song.loadingView.setVisibility(View.GONE);
                this.song.errorTextView.setVisibility(View.VISIBLE);
                this.song.errorTextView.setText(msg.arg1);
            }
            break;
        default:
            Logger.error(ChoiceSong.TAG, "undefine msg type");
            break;
        }
    }
}
