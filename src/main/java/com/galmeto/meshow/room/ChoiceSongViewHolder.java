/*
 * Holds one ChoiceSongAdapter row's child views and is stored as the row's tag, so getView can
 * rebind recycled rows without looking the views up again.
 */
package com.galmeto.meshow.room;

import android.widget.Button;
import android.widget.TextView;

final class ChoiceSongViewHolder
{
    final ChoiceSongAdapter adapter;
    TextView nameView;
    TextView singerView;
    TextView moreView;
    Button actionButton;

    ChoiceSongViewHolder(ChoiceSongAdapter paramChoiceSongAdapter)
    {
        this.adapter = paramChoiceSongAdapter;
    }
}
