/*
 * Finishes the song chooser activity when the bound view is clicked.
 */
package com.galmeto.meshow.room;

import android.view.View;

final class ChoiceSongCloseListener implements View.OnClickListener {
    final ChoiceSong song;

    ChoiceSongCloseListener(final ChoiceSong song) {
        this.song = song;
    }

    @Override
    public final void onClick(final View v) {
        this.song.finish();
    }
}
