/*
 * Hands the clicked button's tag, as text, to SongListAdapter's select listener; SongListAdapter
 * tags each action button with its song title.
 */
package com.galmeto.meshow.room;

import android.view.View;

final class SongClickListener
        implements View.OnClickListener
{
    final SongListAdapter adapter;

    SongClickListener(SongListAdapter paramSongListAdapter)
    {
        this.adapter = paramSongListAdapter;
    }

    public final void onClick(View paramView)
    {
        this.adapter.listener.onSongSelected(paramView.getTag().toString());
    }
}
