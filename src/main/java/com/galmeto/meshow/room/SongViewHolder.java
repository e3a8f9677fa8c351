/*
 * Holds the child views of one SongListAdapter row, kept in the row's tag so recycled rows skip
 * findViewById.
 */
package com.galmeto.meshow.room;

import android.widget.Button;
import android.widget.TextView;

final class SongViewHolder
{
    final SongListAdapter adapter;
    TextView singerView;
    TextView moreView;
    Button actionButton;

    SongViewHolder(SongListAdapter paramSongListAdapter)
    {
        this.adapter = paramSongListAdapter;
    }


}
